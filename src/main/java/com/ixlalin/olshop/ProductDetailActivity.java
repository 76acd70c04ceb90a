/*
 * Shows one product from intent extras: its name, its formatted price, its description, its image
 * loaded by URL through Picasso, and its variants listed from a JSON array string. Tapping order
 * copies every variant into the shared Globals.carts list, replacing any earlier cart. It then
 * opens the quantity screen with the product name and status, so the cart travels through that
 * global rather than through the intent.
 */
package com.ixlalin.olshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlalin.olshop.adapter.VarianAdapter;
import com.ixlalin.olshop.model.Carts;
import com.ixlalin.olshop.model.Varians;
import com.ixlalin.olshop.utils.Globals;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductDetailActivity extends AppCompatActivity {
    ImageView imageIV;
    TextView namaTV, hargaTV, deskripsiTV, orderTV;
    ListView varianLV;
    String nama_produk;
    String status;
    ArrayList<Varians> varianList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        imageIV = (ImageView) findViewById(R.id.imageIV);
        namaTV = (TextView) findViewById(R.id.namaTV);
        hargaTV = (TextView) findViewById(R.id.hargaTV);
        deskripsiTV = (TextView) findViewById(R.id.deskripsiTV);
        varianLV = (ListView) findViewById(R.id.varianLV);
        orderTV = (TextView) findViewById(R.id.orderTV);

        Bundle extras = getIntent().getExtras();
        nama_produk = extras.getString("nama_produk");
        status = extras.getString("status");
        namaTV.setText(nama_produk);
        // harga must parse as a double. The pattern groups thousands and keeps two decimals, so
        // "150000" shows as "Rp 150,000.00" where the locale groups with commas.
        hargaTV.setText(new DecimalFormat("Rp ##,##0.00").format(Double.parseDouble(extras.getString("harga"))));
        deskripsiTV.setText(extras.getString("deskripsi"));
        // Picasso loads the image in the background and sets it on the view when it arrives.
        Picasso.with(this).load(extras.getString("url")).into(imageIV);

        try {
            // jenis is an array of objects with kode_jenis, nama_jenis, stok and harga; a parse
            // error is logged and the variants read so far are kept.
            JSONArray jsonArray = new JSONArray(extras.getString("jenis"));
            for (int i = 0; i < jsonArray.length(); i++) {
                varianList.add(new Varians(jsonArray.getJSONObject(i).getString("kode_jenis"),
                        jsonArray.getJSONObject(i).getString("nama_jenis"),
                        jsonArray.getJSONObject(i).getString("stok"),
                        jsonArray.getJSONObject(i).getString("harga")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        varianLV.setAdapter(new VarianAdapter(this, varianList));

        orderTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list on every tap, so tapping order twice does not duplicate entries.
                Globals.carts = new ArrayList<Carts>();
                for (Varians varian : varianList) {
                    Globals.carts.add(new Carts(varian.getKode(), varian.getNama(), varian.getStock(), varian.getHarga()));
                }
                Intent intent = new Intent(ProductDetailActivity.this, InputJumlahActivity.class);
                // Sent under the key name, not nama_produk.
                intent.putExtra("name", nama_produk);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
    }
}
