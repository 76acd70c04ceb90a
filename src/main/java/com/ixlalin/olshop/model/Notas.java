/*
 * Holds one nota with its totals, ongkir, sender and recipient details as text, the list of Orders
 * it covers, and a checked flag for selection. Every value except the flag is fixed at
 * construction and read back through getters. The flag starts false and changes only through
 * setChecked.
 */
package com.ixlalin.olshop.model;

import java.util.ArrayList;

public class Notas {

    String total;
    String no_nota;
    String tanggal;
    String ongkir;
    String total_bayar;
    String nama_pengirim;
    String hp_pengirim;
    String nama_penerima;
    String alamat_pengiriman;
    String telepon;
    boolean isChecked = false;
    /**
     * Stored by reference, so later changes to the caller's list also show through getOrderList.
     */
    ArrayList<Orders> orderList;

    /**
     * The argument order differs from the field order. alamat_pengiriman comes sixth, before
     * nama_pengirim and hp_pengirim, so callers must pass the address in that slot.
     */
    public Notas(String no_nota, String tanggal, String total, String ongkir, String total_bayar, String alamat_pengiriman, String nama_pengirim, String hp_pengirim, String nama_penerima, String telepon, ArrayList<Orders> orderList) {
        this.total = total;
        this.no_nota = no_nota;
        this.tanggal = tanggal;
        this.ongkir = ongkir;
        this.total_bayar = total_bayar;
        this.alamat_pengiriman = alamat_pengiriman;
        this.nama_pengirim = nama_pengirim;
        this.hp_pengirim = hp_pengirim;
        this.nama_penerima = nama_penerima;
        this.telepon = telepon;
        this.orderList = orderList;

        this.isChecked = false;
    }


    public String getTotal() {
        return total;
    }

    public String getNoNota() {
        return no_nota;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getOngkir() {
        return ongkir;
    }

    public String getTotalBayar() {
        return total_bayar;
    }

    public String getAlamatPengiriman() {
        return alamat_pengiriman;
    }

    public String getNamaPengirim() {
        return nama_pengirim;
    }

    public String getHPPengirim() {
        return hp_pengirim;
    }

    public String getNamaPenerima() {
        return nama_penerima;
    }

    public String getTelepon() {
        return telepon;
    }

    public ArrayList<Orders> getOrderList() {
        return orderList;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
