/*
 * Lists the user's orders, read from the order array inside a JSON result extra, and turns the
 * ticked ones into a checkout. On confirm it adds up the item count, weight and price of the
 * ticked rows, each scaled by its quantity, and collects their ids into a JSON array. It then
 * starts the shipping form with these totals as strings, ongkir "0" and a fixed tipe, and finishes
 * itself. With nothing ticked it shows an alert and stays.
 */
package com.ixlalin.olshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlalin.olshop.adapter.OrdersAdapter;
import com.ixlalin.olshop.model.Orders;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends AppCompatActivity {
    ListView orderLV;
    TextView konfirmasiTV;
    Context context;
    /**
     * The confirm handler reads each row's checked flag from this list, so its order matches the
     * rows in the list view.
     */
    ArrayList<Orders> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        context = this;
        orderLV = (ListView) findViewById(R.id.orderLV);
        konfirmasiTV = (TextView) findViewById(R.id.konfirmasiTV);
        try {
            // The result extra must be a JSON object whose order key holds the array. A parse
            // error is logged, and the rows read so far are kept.
            JSONArray jsonArray = new JSONObject(getIntent().getExtras().getString("result")).getJSONArray("order");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                orderList.add(new Orders(obj.getString("id"), obj.getString("nama_produk"), obj.getString("jumlah"),
                        obj.getString("nama_jenis"), obj.getString("keterangan"), obj.getString("harga"), obj.getString("berat")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        orderLV.setAdapter(new OrdersAdapter(context, orderList));

        konfirmasiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Totals start at zero on every tap, so a second press counts again from the
                // current ticks.
                int barang = 0;
                double berat = 0;
                double total = 0;
                JSONArray order = new JSONArray();
                try {
                    for (Orders item : orderList) {
                        if (item.getChecked()) {
                            // jumlah, berat and harga are strings in the model; the quantity must
                            // parse as an int, and weight and price as doubles.
                            int jumlah = Integer.parseInt(item.getJumlah());
                            barang += jumlah;
                            // Weight and price are per unit and multiplied by the quantity. For
                            // example, two units of weight 0.5 and price 150000 add 1.0 and
                            // 300000.
                            berat += Double.parseDouble(item.getBerat()) * jumlah;
                            total += Double.parseDouble(item.getHarga()) * jumlah;
                            // Only each ticked order's id is sent, giving for instance
                            // [{"id":"5"}].
                            order.put(new JSONObject().put("id", item.getId()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The length of the id array doubles as the count of ticked rows.
                if (order.length() > 0) {
                    Intent intent = new Intent(context, EkspedisiLainActivity.class);
                    intent.putExtra("barang", String.valueOf(barang));
                    // String.valueOf on a double always includes a decimal point, so a weight of 1
                    // is sent as "1.0".
                    intent.putExtra("berat", String.valueOf(berat));
                    intent.putExtra("total", String.valueOf(total));
                    intent.putExtra("ongkir", "0");
                    intent.putExtra("order", order.toString());
                    intent.putExtra("tipe", "Ekspedisi Lain");
                    startActivity(intent);
                    // Removes this list from the back stack, so going back from the form does not
                    // return here.
                    finish();
                } else {
                    showAlert("Mohon pilih order !");
                }
            }
        });
    }

    public void showAlert(String s) {
        new AlertDialog.Builder(context)
                .setMessage(s)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
