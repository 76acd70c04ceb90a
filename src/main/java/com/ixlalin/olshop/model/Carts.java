/*
 * Holds one cart line: kode, nama, stok and harga as text, plus a quantity. The constructor sets
 * the quantity to 0, and only setJumlah changes it.
 */
package com.ixlalin.olshop.model;

public class Carts {
    String nama;
    String stok;
    String harga;
    String kode;
    int jumlah;

    /**
     * kode comes first in the arguments.
     */
    public Carts(String kode, String nama, String stok, String harga) {
        this.nama = nama;
        this.jumlah = 0;
        this.stok = stok;
        this.harga = harga;
        this.kode = kode;
    }

    public String getNama() {
        return nama;
    }

    public int getJumlah() {
        return jumlah;
    }

    public void setJumlah(int jumlah) {
        this.jumlah = jumlah;
    }

    public String getStok() {
        return stok;
    }

    public String getHarga() {
        return harga;
    }

    public String getKode() {
        return kode;
    }
}
