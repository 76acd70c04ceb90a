/*
 * Holds one catalog product as text fields, with two constructors for two shapes of data. The
 * first takes a list of Varians and leaves jenis null. The second takes jenis and leaves the
 * variant list null, so getVarian returns null for products built that way. ProductAdapter reads
 * the nama, harga, url and total_stok values.
 */
package com.ixlalin.olshop.model;

import java.util.ArrayList;

public class Products {

    String kode_product;
    String nama;
    String harga;
    String url;
    String jenis;
    String deskripsi;
    String kelipatan;
    String total_stok;
    ArrayList<Varians> list;

    public Products(String kode_product, String nama, String harga, String url, String kelipatan, ArrayList<Varians> list, String deskripsi, String total_stok) {
        this.kode_product = kode_product;
        this.nama = nama;
        this.harga = harga;
        this.url = url;
        this.kelipatan = kelipatan;
        this.list = list;
        this.total_stok = total_stok;
        this.deskripsi = deskripsi;
    }

    /**
     * The leading arguments match the other constructor, but here jenis is the fifth. A call picks
     * its constructor by the type of the sixth argument: a String here, an ArrayList there.
     */
    public Products(String kode_product, String nama, String harga, String url, String jenis, String kelipatan, String deskripsi, String total_stok) {
        this.kode_product = kode_product;
        this.nama = nama;
        this.deskripsi = deskripsi;
        this.total_stok = total_stok;
        this.harga = harga;
        this.url = url;
        this.jenis = jenis;
        this.kelipatan = kelipatan;
    }

    public String getKodeProduct() {
        return kode_product;
    }

    public String getNama() {
        return nama;
    }

    public String getHarga() {
        return harga;
    }

    public String getUrl() {
        return url;
    }

    public String getJenis() {
        return jenis;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getKelipatan() { return kelipatan; }

    public ArrayList<Varians> getVarian() { return list; }

    public String getTotalStock() { return total_stok; }
}
