/*
 * Holds one category's code and display name; the code is what KategoriActivity posts when the
 * category is tapped.
 */
package com.ixlalin.olshop.model;

public class Kotas {
    String kode;
    String nama;

    public Kotas(String kode, String nama) {
        this.kode = kode;
        this.nama = nama;
    }

    public String getKode() {
        return kode;
    }

    public String getNama() {
        return nama;
    }
}
