/*
 * Holds one product variant as four text values, kode, nama, stock and harga, all set by the
 * constructor. VarianAdapter shows nama, stock and harga, and treats a null or empty harga as
 * zero.
 */
package com.ixlalin.olshop.model;

public class Varians {

    String kode;
    String nama;
    String stock;
    String harga;

    public Varians(String kode, String nama, String stock, String harga) {
        this.kode = kode;
        this.nama = nama;
        this.stock = stock;
        this.harga = harga;
    }

    public String getKode() {
        return kode;
    }

    public String getNama() {
        return nama;
    }

    public String getStock() {
        return stock;
    }

    public String getHarga() {
        return harga;
    }
}
