/*
 * Holds one ordered item with id, nama, jumlah, jenis, keterangan, harga and berat as text. It
 * also has a selection flag that starts false and changes only through setChecked.
 */
package com.ixlalin.olshop.model;

public class Orders {

    String id;
    String nama;
    String jumlah;
    String jenis;
    String keterangan;
    String harga;
    String berat;

    boolean isChecked = false;

    /**
     * The parameter weight is stored in field berat. jumlah is the third argument and jenis the
     * fourth, matching getJumlah and getJenis.
     */
    public Orders(String id, String nama, String jumlah, String jenis, String keterangan, String harga, String weight) {
        this.id = id;
        this.nama = nama;
        this.jenis = jenis;
        this.jumlah = jumlah;
        this.isChecked = false;
        this.keterangan = keterangan;
        this.harga = harga;
        this.berat = weight;

    }

    public String getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getJumlah() {
        return jumlah;
    }

    public String getJenis() {
        return jenis;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getHarga() {
        return harga;
    }

    public String getBerat() {
        return berat;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
