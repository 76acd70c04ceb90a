/*
 * Lists the categories passed in as a JSON string extra. Tapping one posts that category's code,
 * together with the status received at start, to the shop's product endpoint. A progress dialog
 * that cannot be cancelled covers the round trip. If the reply has isSuccess "1", its product
 * array goes on as a string to the product gallery with the same status. Otherwise the server
 * message, a JSON error or the Volley error is shown in an alert.
 */
package com.ixlalin.olshop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixlalin.olshop.adapter.KategoriAdapter;
import com.ixlalin.olshop.model.Kotas;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KategoriActivity extends AppCompatActivity {
    ListView kategoriLV;
    Context context;
    String status;
    /**
     * Tag set on every request from this screen through AppController.addToRequestQueue.
     */
    String tag_json_obj = "json_obj_req";
    ProgressDialog dialog;
    /**
     * Filled once in onCreate; list view positions index straight into it, because the adapter
     * wraps this same list.
     */
    ArrayList<Kotas> kategoriList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kategori);
        context = this;
        dialog = new ProgressDialog(this);
        // Cannot be cancelled by the user, so only the response or error callback closes it.
        dialog.setCancelable(false);
        kategoriLV = (ListView) findViewById(R.id.kategoriLV);
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras; status is kept and sent with every product
        // request from this screen.
        status = extras.getString("status");
        try {
            // The kategori extra is an array of objects with kode_kategori and nama_kategori. A
            // parse error is only logged, and the list keeps the rows read before it.
            JSONArray jsonArray = new JSONArray(extras.getString("kategori"));
            for (int i = 0; i < jsonArray.length(); i++) {
                String kode = jsonArray.getJSONObject(i).getString("kode_kategori");
                String nama = jsonArray.getJSONObject(i).getString("nama_kategori");
                kategoriList.add(new Kotas(kode, nama));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        kategoriLV.setAdapter(new KategoriAdapter(context, kategoriList));
        kategoriLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getProduct(kategoriList.get(position).getKode());
            }
        });
    }

    /**
     * Sends one POST per tap, with a body such as {"status": status, "kategori": code}.
     */
    private void getProduct(String kategori) {
        final JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("kategori", kategori);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request is queued and dismissed in both callbacks, so it stays up for
        // the whole round trip.
        dialog.setMessage("Get data...");
        dialog.show();
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, "http://shopserver.example/olshop//API/produk_list_v2.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                            // isSuccess is compared as the string "1"; any other value, such as
                            // "0", takes the alert branch with the server's message.
                            if (response.getString("isSuccess").equals("1")) {
                                Intent intent = new Intent(KategoriActivity.this, PruductGalleryActivity.class);
                                // getString returns the produk array as its JSON text; the gallery
                                // screen parses that text back into an array.
                                intent.putExtra("product", response.getString("produk"));
                                intent.putExtra("status", status);
                                startActivity(intent);
                            } else {
                                showAlert(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A missing key lands here after the dialog is already dismissed, so
                            // the exception text becomes the alert.
                            e.printStackTrace();
                            showAlert(e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                showAlert(error.getMessage());
            }
        });
        // Volley delivers both callbacks on the main thread, which lets them close the dialog and
        // start activities.
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }

    /**
     * Shows a message with one positive button whose handler is empty, so pressing it only closes
     * the dialog.
     */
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
