/*
 * Drives the account screens end to end against the server held by AppTestBase. An order is posted
 * through server.shop, listed under My orders, ticked and checked out through the shipping form.
 * It is then found as a nota, paid, and listed under My payments; a separate test opens the
 * contact screen. Helpers build one list row through its adapter and fill form fields. checkedOut
 * leaves main set to the home screen, and the tests that continue from it rely on that.
 */
package com.ixlalin.olshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

/** Jobs 6 to 9: my orders checked out into a nota, my invoices paid, my payments, contact. */
public class AccountTest extends AppTestBase {

    /**
     * Builds one row's view by asking the adapter directly, so the row exists even if the list has
     * not laid it out; the null argument means no recycled view.
     */
    static View row(Activity activity, int list, int position) {
        ListView listView = (ListView) activity.findViewById(list);
        return listView.getAdapter().getView(position, null, listView);
    }

    /**
     * Puts "1234" in each given field; fields left out stay empty, which the second test uses to
     * raise an alert.
     */
    static void fill(Activity activity, int... ids) {
        for (int id : ids) {
            ((EditText) activity.findViewById(id)).setText("1234");
        }
    }

    /**
     * Set by myOrders, so a test can reopen screens from the same home activity after checkout.
     */
    MainActivity main;

    /** an order placed on the stand-in, then My orders of its status (1 PO, 2 Ready) opened from home */
    OrderActivity myOrders(String status, String kodeJenis, int jumlah) throws Exception {
        // Places the order before home is opened, so the list shown below has a row; jumlah goes
        // as a number and the other values as strings.
        server.shop("submit_order.php", new JSONObject().put("id_user", "1").put("status", status)
                .put("kode_jenis", kodeJenis).put("keterangan", "-").put("jumlah", jumlah));
        main = home();
        // Status "1" opens the PO list, and any other value opens the Ready list.
        main.findViewById(status.equals("1") ? R.id.orderPOTV : R.id.orderReadyTV).performClick();
        return next(main, OrderActivity.class);
    }

    /** two Gamis Katun Merah ordered ready, then ticked and checked out */
    void checkedOut() throws Exception {
        // A ready order of two units of variant J11.
        OrderActivity orders = myOrders("2", "J11", 2);
        // Clicking the box on the built row marks the order ticked before confirming.
        row(orders, R.id.orderLV, 0).findViewById(R.id.CB).performClick();
        orders.findViewById(R.id.konfirmasiTV).performClick();
        EkspedisiLainActivity form = next(orders, EkspedisiLainActivity.class);
        // Expected totals for two units: 2 items, 2 × 0.5 = 1.0 kg and 2 × 150000 = Rp 300,000.00,
        // as OrderActivity adds them up.
        assertEquals("Total Barang : 2", text(form, R.id.totalBarangTV));
        assertEquals("Total Berat : 1.0kg", text(form, R.id.totalBeratTV));
        assertEquals("Total : Rp 300,000.00", text(form, R.id.totalTV));
        // All five fields are filled, including namaPengirimET, which the second test leaves out.
        fill(form, R.id.namaPenerimaET, R.id.nomorPenerimaET, R.id.namaPengirimET, R.id.nomorPengirimET, R.id.alamatPengirimanET);
        form.findViewById(R.id.konfirmasiTV).performClick();
        // Blocks until the form is finishing, so later steps see the server state after the
        // submit.
        waitFor(form::isFinishing);
    }

    @Test
    public void checkedOutOrdersBecomeANotaUnderMyInvoices() throws Exception {
        checkedOut();
        // Reuses the home screen that checkedOut left in main.
        main.findViewById(R.id.myNotaTV).performClick();
        NotaActivity notas = next(main, NotaActivity.class);
        View nota = row(notas, R.id.notaLV, 0);
        // The first nota after this checkout is numbered NT1.
        assertEquals("No. Nota : NT1", ((TextView) nota.findViewById(R.id.noNotaTV)).getText().toString());
        assertTrue(((TextView) nota.findViewById(R.id.orderTV)).getText().toString().contains("Gamis Katun, Jumlah : 2"));

        // Checked-out orders leave the Ready list, so it reopens empty.
        main.findViewById(R.id.orderReadyTV).performClick();
        OrderActivity orders = next(main, OrderActivity.class);
        assertEquals(0, ((ListView) orders.findViewById(R.id.orderLV)).getAdapter().getCount());
    }

    @Test
    public void nothingTickedAndAnEmptyFieldShowTheirAlerts() throws Exception {
        // A PO order for J21, placed only so there is a row to tick.
        OrderActivity orders = myOrders("1", "J21", 1);
        orders.findViewById(R.id.konfirmasiTV).performClick();
        // Confirming with nothing ticked raises the alert and opens no form.
        assertEquals("Mohon pilih order !", alert());

        row(orders, R.id.orderLV, 0).findViewById(R.id.CB).performClick();
        orders.findViewById(R.id.konfirmasiTV).performClick();
        EkspedisiLainActivity form = next(orders, EkspedisiLainActivity.class);
        // namaPengirimET is the field left empty here.
        fill(form, R.id.namaPenerimaET, R.id.nomorPenerimaET, R.id.nomorPengirimET, R.id.alamatPengirimanET);
        form.findViewById(R.id.konfirmasiTV).performClick();
        assertEquals("Masukan nama pengirim !", alert());
    }

    @Test
    public void aPaidNotaShowsUnderMyPayments() throws Exception {
        checkedOut();
        main.findViewById(R.id.myNotaTV).performClick();
        NotaActivity notas = next(main, NotaActivity.class);
        // Ticks the first nota before confirming, so the confirm screen opens for it.
        row(notas, R.id.notaLV, 0).findViewById(R.id.CB).performClick();
        notas.findViewById(R.id.konfirmasiTV).performClick();
        ConfirmActivity confirm = next(notas, ConfirmActivity.class);
        fill(confirm, R.id.namaRekeningET, R.id.nomorRekeningET, R.id.bankET);
        ((EditText) confirm.findViewById(R.id.jumlahBayarET)).setText("300000");
        confirm.findViewById(R.id.konfirmasiTV).performClick();
        waitFor(confirm::isFinishing);

        main.findViewById(R.id.myPaymentTV).performClick();
        PaymentActivity payments = next(main, PaymentActivity.class);
        View payment = row(payments, R.id.paymentLV, 0);
        assertEquals("Total Bayar : Rp 300,000.00", ((TextView) payment.findViewById(R.id.totalTV)).getText().toString());
        // The expected nota text ends with a newline.
        assertEquals("No. Nota : NT1\n", ((TextView) payment.findViewById(R.id.notaTV)).getText().toString());
    }

    @Test
    public void contactShowsTheShopsProfile() throws Exception {
        // Opens its own home screen; this test needs no order.
        MainActivity main = home();
        main.findViewById(R.id.hubungiKamiTV).performClick();
        ProfileActivity profile = next(main, ProfileActivity.class);
        assertEquals("Olshop Busana Muslim", text(profile, R.id.namaTV));
        // startsWith checks only the first bank line: the bank, the number, then a.n. and the
        // holder.
        assertTrue(text(profile, R.id.bankTV).startsWith("BCA 1234567890 a.n. Olshop"));
    }
}
