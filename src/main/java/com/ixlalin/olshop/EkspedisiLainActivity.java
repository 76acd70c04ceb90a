/*
 * Final checkout step: it shows the item count, weight, shipping cost and grand total passed in
 * from the previous screen, then collects sender and recipient names, phone numbers and the
 * delivery address. These are posted with the order list and totals as one JSON request. The grand
 * total is worked out once in onCreate and kept in hargaDbl, so the click handler sends the same
 * figure that was displayed. A reply with isSuccess "1" finishes the activity. Anything else shows
 * a message and keeps the form.
 */
package com.ixlalin.olshop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EkspedisiLainActivity extends AppCompatActivity {
    TextView totalBarangTV;
    TextView totalBeratTV;
    TextView ongkirTV;
    TextView totalTV;
    TextView konfirmasiTV;
    EditText namaPengirimET;
    EditText nomorPengirimET;
    EditText namaPenerimaET;
    EditText nomorPenerimaET;
    EditText alamatPengirimanET;
    Context context;

    String barang;
    String berat;
    String total;
    String ongkir;
    String order;
    String user_id;
    String tipe;
    String tag_json_obj = "json_obj_req";
    ProgressDialog dialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Grand total, the item subtotal plus shipping; it stays 0 when the subtotal extra is empty
     * and is sent as total_bayar.
     */
    double hargaDbl = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekspedisi_lain);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        context = this;

        // All six extras are read as strings; "order" must be a JSON array in text form, and
        // "tipe" is forwarded unchanged as metode.
        Bundle extras = getIntent().getExtras();
        berat = extras.getString("berat");
        total = extras.getString("total");
        barang = extras.getString("barang");
        ongkir = extras.getString("ongkir");
        order = extras.getString("order");
        tipe = extras.getString("tipe");

        pref = this.getSharedPreferences("OLSHOP_PREF_ATOFSH", MODE_PRIVATE);
        editor = this.getSharedPreferences("OLSHOP_PREF_ATOFSH", MODE_PRIVATE).edit();
        user_id = pref.getString("user_id", "-");

        totalBarangTV = (TextView)findViewById(R.id.totalBarangTV);
        ongkirTV = (TextView)findViewById(R.id.ongkirTV);
        totalTV = (TextView)findViewById(R.id.totalTV);
        totalBeratTV = (TextView)findViewById(R.id.totalBeratTV);
        konfirmasiTV = (TextView)findViewById(R.id.konfirmasiTV);
        namaPengirimET = (EditText)findViewById(R.id.namaPengirimET);
        nomorPengirimET = (EditText)findViewById(R.id.nomorPengirimET);
        namaPenerimaET = (EditText)findViewById(R.id.namaPenerimaET);
        nomorPenerimaET = (EditText)findViewById(R.id.nomorPenerimaET);
        alamatPengirimanET = (EditText)findViewById(R.id.alamatPengirimanET);

        // Weight is shown as received with "kg" appended, so "2.5" becomes "Total Berat : 2.5kg".
        totalBeratTV.setText("Total Berat : " + berat+"kg");
        totalBarangTV.setText("Total Barang : " + barang);

        // Shipping is added only when the subtotal is non-empty. Total "150000" and ongkir "20000"
        // give 170000.0, while an empty total leaves the grand total at 0 even though shipping is
        // still shown separately below.
        if(total.length() > 0){
            if(total != null) {
                hargaDbl = Double.parseDouble(total) + Double.parseDouble(ongkir);
            }
        }

        // The pattern puts a literal "Rp " in front and groups the integer part in threes with two
        // decimals. Where the default locale uses comma grouping and a dot decimal, 170000.0 shows
        // as "Rp 170,000.00"; other locales swap the separators.
        DecimalFormat formatter = new DecimalFormat("Rp ##,##0.00");
        String hargaStr = formatter.format(hargaDbl);
        totalTV.setText("Total : " + hargaStr);

        double ongkosDbl = 0;

        // Parsed again on its own so the shipping line shows even when the subtotal was empty;
        // ongkir "20000" shows "Ongkos Kirim : Rp 20,000.00".
        if(ongkir.length() > 0){
            if(ongkir != null) {
                ongkosDbl = Double.parseDouble(ongkir);
            }
        }
        DecimalFormat formatterRp = new DecimalFormat("Rp ##,##0.00");
        String ongkosStr = formatterRp.format(ongkosDbl);
        ongkirTV.setText("Ongkos Kirim : " + ongkosStr);

        konfirmasiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in this order and only the first empty field is reported; recipient
                // fields come before sender fields, and values only have to be non-empty.
                if(namaPenerimaET.getText().toString().length() < 1){
                    showAlert("Masukan nama penerima !");
                }else if(nomorPenerimaET.getText().toString().length() < 1){
                    showAlert("Masukan nomor penerima !");
                }else if(namaPengirimET.getText().toString().length() < 1){
                    showAlert("Masukan nama pengirim !");
                }else if(nomorPengirimET.getText().toString().length() < 1){
                    showAlert("Masukan nomor pengirim !");
                }else if(alamatPengirimanET.getText().toString().length() < 1){
                    showAlert("Masukan alamat pengiriman !");
                }else{
                    // The grand total goes out through Double.toString, so 170000 becomes
                    // "170000.0", while the subtotal and shipping are forwarded as the original
                    // extra strings.
                    getsubmitOrder(namaPenerimaET.getText().toString(), nomorPenerimaET.getText().toString(), namaPengirimET.getText().toString(), nomorPengirimET.getText().toString(), alamatPengirimanET.getText().toString(), ongkir, Double.toString(hargaDbl), total, order);
                }
            }
        });
    }

    /**
     * Builds the body, shows the progress dialog and enqueues the POST; each listener below
     * dismisses the dialog, whatever the outcome.
     */
    private void getsubmitOrder(String nama, String nomor, String namaPengirim, String nomorPengirim, String alamat, String ongkir, String total_bayar, String total_harga, String order){
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("id_user", user_id);
            jsonobj.put("nama_penerima", nama);
            jsonobj.put("nomor_penerima", nomor);
            jsonobj.put("nama_pengirim", namaPengirim);
            jsonobj.put("nomor_pengirim", nomorPengirim);
            jsonobj.put("alamat_pengiriman", alamat);
            jsonobj.put("ongkir", ongkir);
            jsonobj.put("total_bayar", total_bayar);
            jsonobj.put("total_harga", total_harga);
            jsonobj.put("metode", tipe);
            // Put last, so an order string that does not parse is caught and the request is still
            // sent with every other field but no order key.
            jsonobj.put("order", new JSONArray(order));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dialog.setMessage("Submit data...");
        dialog.show();
        String url = "http://olshop.example/store//API/submit_nota.php";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonobj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing isSuccess or message key throws JSONException, which is
                            // caught below and shown as the exception text.
                            String kondisi = response.getString("isSuccess");
                            if(kondisi.equals("1")){
                                dialog.dismiss();

                                // On success the activity just closes, and no result is set for
                                // the caller.
                                finish();
                            }else{
                                dialog.dismiss();
                                String pesannya = response.getString("message");
                                showAlert(pesannya);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            showAlert(e.toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Network and server errors are shown using the error's own message.
                showAlert(error.getMessage());
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    public void showAlert(String message){
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .show();
    }
}
