/*
 * Holds one payment record as four text values: total, bank, rekening and nota. All four are set
 * once by the constructor in that order and are only read back afterwards.
 */
package com.ixlalin.olshop.model;

public class Payments {
    String total;
    String bank;
    String rekening;
    String nota;

    public Payments(String total, String bank, String rekening, String nota) {
        this.total = total;
        this.bank = bank;
        this.rekening = rekening;
        this.nota = nota;
    }

    public String getTotal() {
        return total;
    }

    public String getBank() {
        return bank;
    }

    public String getRekening() {
        return rekening;
    }

    public String getNota() {
        return nota;
    }
}
