/*
 * Drives the home banner, category browsing and variant ordering through Robolectric, with each
 * test starting from home() against the server's seeded data. orderScreen() and enter() share one
 * path: banner, then product detail, then the order screen, then typing a quantity into each
 * variant row. Assertions read both the screens and ShopServer.orders, to which the server appends
 * one entry per accepted submit_order.php call.
 */
package com.ixlalin.olshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.ixlalin.olshop.utils.Globals;

import org.json.JSONObject;
import org.junit.Test;

/** Jobs 3, 4 and 5: the home banner, browsing by category, ordering a product's variants. */
public class BrowseOrderTest extends AppTestBase {

    @Test
    public void bannerTapOpensThatProduct() throws Exception {
        MainActivity main = home();
        ((SliderLayout) main.findViewById(R.id.slider)).getCurrentSlider().getView().performClick();
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        assertEquals("Gamis Katun", text(detail, R.id.namaTV));
        assertEquals("Rp 150,000.00", text(detail, R.id.hargaTV));
        // The detail shows one row per variant, and this product has two; orderScreen() relies on
        // that count.
        assertEquals(2, ((ListView) detail.findViewById(R.id.varianLV)).getAdapter().getCount());
    }

    @Test
    public void categoryLeadsToItsReadyProductsAndOnToADetail() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.productReadyTV).performClick();
        KategoriActivity kategori = next(main, KategoriActivity.class);
        ListView kategoriLV = (ListView) kategori.findViewById(R.id.kategoriLV);
        assertEquals(2, kategoriLV.getAdapter().getCount());

        // A null view with position 0 and id 0 selects the first category row, as a tap on that
        // row would.
        kategoriLV.performItemClick(null, 0, 0);
        PruductGalleryActivity gallery = next(kategori, PruductGalleryActivity.class);
        GridView productGV = (GridView) gallery.findViewById(R.id.productGV);
        assertEquals(1, productGV.getAdapter().getCount());  // Gamis Katun; Gamis Brokat is PO

        productGV.performItemClick(null, 0, 0);
        ProductDetailActivity detail = next(gallery, ProductDetailActivity.class);
        assertEquals("Gamis Katun", text(detail, R.id.namaTV));
        // The detail keeps the status it was opened with, the same value produk_list_v2.php
        // compared against each product's status when building the gallery.
        assertEquals("2", detail.getIntent().getStringExtra("status"));
    }

    /** the detail of Gamis Katun, reached from the banner, with its order screen opened */
    InputJumlahActivity orderScreen() throws Exception {
        MainActivity main = home();
        ((SliderLayout) main.findViewById(R.id.slider)).getCurrentSlider().getView().performClick();
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        detail.findViewById(R.id.orderTV).performClick();
        // Tapping order fills the static cart with one entry per variant row, so this size matches
        // the two rows on the detail.
        assertEquals(2, Globals.carts.size());
        return next(detail, InputJumlahActivity.class);
    }

    /**
     * Rows are the children of baseLL in variant order. The tests below show row 0 is Merah and
     * row 1 is Biru.
     */
    static void enter(InputJumlahActivity screen, int row, String jumlah) {
        LinearLayout baseLL = (LinearLayout) screen.findViewById(R.id.baseLL);
        ((EditText) baseLL.getChildAt(row).findViewById(R.id.qtyET)).setText(jumlah);
    }

    @Test
    public void quantitiesBecomeOrdersOfTheProductsStatus() throws Exception {
        InputJumlahActivity screen = orderScreen();
        enter(screen, 0, "2");
        enter(screen, 1, "1");
        screen.findViewById(R.id.orderTV).performClick();
        // The screen finishes only after its submissions are answered, so waiting on isFinishing
        // also lets the responses reach the main looper.
        waitFor(screen::isFinishing);
        // Two non-empty rows produce two submit_order.php calls. The server stores jumlah as a
        // string and copies status from the request, hence "2" for both.
        assertEquals(2, server.orders.length());
        JSONObject first = server.orders.getJSONObject(0);
        assertEquals("Merah", first.getString("nama_jenis"));
        assertEquals("2", first.getString("jumlah"));
        assertEquals("2", first.getString("status"));
    }

    @Test
    public void noQuantityAndTooManyShowTheirAlerts() throws Exception {
        InputJumlahActivity screen = orderScreen();
        enter(screen, 0, "2");
        // Clearing the field after typing shows that an emptied row counts as no quantity. Row 1
        // is never filled here.
        enter(screen, 0, "");
        screen.findViewById(R.id.orderTV).performClick();
        assertEquals("Masukan jumlah order !", alert());

        // A fresh pass from home builds a new order screen, so the quantities entered above do not
        // carry over.
        screen = orderScreen();
        enter(screen, 0, "1");
        // Four of Biru exceeds what the app allows, so it refuses before sending anything.
        enter(screen, 1, "4");
        screen.findViewById(R.id.orderTV).performClick();
        assertEquals("Order Biru melebihi stok yang tersedia !", alert());
        assertEquals(0, server.orders.length());  // nor Merah's order, while Biru's is refused

        // Lowering Biru to one, with Merah still at one, lets both orders through, giving two
        // entries.
        enter(screen, 1, "1");
        screen.findViewById(R.id.orderTV).performClick();
        waitFor(screen::isFinishing);
        assertEquals(2, server.orders.length());
    }

    @Test
    public void aRefusedOrUnsentOrderIsReportedAndTheScreenStays() throws Exception {
        InputJumlahActivity screen = orderScreen();
        // Calling shop() directly, outside HTTP, books 3 of variant J12 for user 2 and lowers that
        // variant's stok. The app's later order of one on row 1 then fails the server's jumlah >
        // stok check and shows the server's own message.
        server.shop("submit_order.php", new JSONObject().put("id_user", "2").put("status", "2").put("kode_jenis", "J12").put("jumlah", 3));
        enter(screen, 1, "1");
        screen.findViewById(R.id.orderTV).performClick();
        assertEquals("Stok tidak cukup", alert());
        assertFalse(screen.isFinishing());

        // With the server stopped, the proxy still points at its port, so the request fails to
        // connect. The alert carries the exception text.
        server.stop();
        screen.findViewById(R.id.orderTV).performClick();
        assertTrue(alert().contains("ConnectException"));
        assertFalse(screen.isFinishing());
    }
}
