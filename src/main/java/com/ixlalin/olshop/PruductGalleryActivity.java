/*
 * Shows products in a grid, parsed from the JSON array string in the product extra, and opens the
 * detail screen for a tapped cell. Each product's fields travel on as separate string extras,
 * together with the status received from the category screen. The variants go along unparsed as
 * the jenis string. A parse error is logged and leaves the products read before it.
 */
package com.ixlalin.olshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixlalin.olshop.adapter.ProductAdapter;
import com.ixlalin.olshop.model.Products;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PruductGalleryActivity extends AppCompatActivity {
    GridView productGV;
    String status;
    /**
     * Grid positions index straight into this list, because the adapter wraps it.
     */
    ArrayList<Products> productList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gallery);
        productGV = (GridView) findViewById(R.id.productGV);
        Bundle extras = getIntent().getExtras();
        status = extras.getString("status");
        try {
            JSONArray jsonArray = new JSONArray(extras.getString("product"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Each element needs all eight keys; getString turns a nested value such as the
                // jenis array into its JSON text.
                productList.add(new Products(obj.getString("kode_produk"), obj.getString("nama_produk"), obj.getString("harga"),
                        obj.getString("url"), obj.getString("jenis"), obj.getString("kelipatan"), obj.getString("deskripsi"),
                        obj.getString("total_stok")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        productGV.setAdapter(new ProductAdapter(this, productList));
        productGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Products product = productList.get(position);
                Intent intent = new Intent(PruductGalleryActivity.this, ProductDetailActivity.class);
                intent.putExtra("kode_produk", product.getKodeProduct());
                intent.putExtra("nama_produk", product.getNama());
                intent.putExtra("harga", product.getHarga());
                intent.putExtra("deskripsi", product.getDeskripsi());
                intent.putExtra("url", product.getUrl());
                intent.putExtra("kelipatan", product.getKelipatan());
                // The detail screen parses this string as its variant array.
                intent.putExtra("jenis", product.getJenis());
                // Passed on unchanged, so later screens send the same status value.
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
    }
}
