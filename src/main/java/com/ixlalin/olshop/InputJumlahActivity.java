/*
 * Lets the user type an order quantity for each item in the shared cart list, then submits every
 * item with a quantity above zero as its own POST request. Each row's TextWatcher writes the typed
 * number straight into the matching Carts entry, and the order button reads those entries back. If
 * any quantity exceeds stock, nothing is sent. The requests run in parallel: numberRequest counts
 * those still outstanding and isFailed records any failure. The progress dialog closes only when
 * the last reply arrives, and the screen closes only if every item succeeded.
 */
package com.ixlalin.olshop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixlalin.olshop.model.Carts;
import com.ixlalin.olshop.utils.Globals;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InputJumlahActivity extends AppCompatActivity {
    LinearLayout baseLL;
    TextView orderTV;
    TextView namaTV;
    Context context;

    /**
     * Replaced in onCreate by Globals.carts, so quantities set here change the shared list that
     * other code reading Globals.carts also sees.
     */
    ArrayList<Carts> carts = new ArrayList<Carts>();
    String name;
    String status;
    String user_id;
    /**
     * Number of submitOrder requests still waiting for a reply; reset and recounted on each press
     * of the order button.
     */
    int numberRequest = 0;
    /**
     * Set by any failed reply in the current batch; while true, the screen stays open after the
     * last reply.
     */
    boolean isFailed = false;
    String tag_json_obj = "json_obj_req";
    ProgressDialog dialog;
    SharedPreferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_jumlah);
        // Assigns the same list object rather than a copy, since Java assignment copies only the
        // reference.
        carts = Globals.carts;
        context = this;
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("Submit order...");
        baseLL = (LinearLayout)findViewById(R.id.baseLL);
        namaTV = (TextView)findViewById(R.id.namaTV);
        orderTV = (TextView)findViewById(R.id.orderTV);
        Bundle extras = getIntent().getExtras();
        name = extras.getString("name");
        status = extras.getString("status");

        namaTV.setText(name);

        pref = this.getSharedPreferences("OLSHOP_PREF_ATOFSH", MODE_PRIVATE);
        user_id = pref.getString("user_id", "-");

        for (int i = 0; i < carts.size(); i++) {
            // A final copy of the index, so the anonymous TextWatcher below can capture it and
            // update the matching cart entry.
            final int where = i;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // one row per cart item
            View rowView = inflater.inflate(R.layout.model_cart, null);
            TextView namaTV = (TextView) rowView.findViewById(R.id.namaTV);
            TextView hargaTV = (TextView) rowView.findViewById(R.id.hargaTV);
            TextView stokTV = (TextView) rowView.findViewById(R.id.stokTV);
            final EditText qtyET = (EditText) rowView.findViewById(R.id.qtyET);

            namaTV.setText(carts.get(i).getNama());
            stokTV.setText("Stock : "+carts.get(i).getStok());
            // The price string is parsed as a double for formatting; "25000" shows as "Harga : Rp
            // 25,000.00" under comma grouping.
            Double hargaDbl = Double.parseDouble(carts.get(i).getHarga());
            DecimalFormat formatter = new DecimalFormat("Rp ##,##0.00");
            String hargaStr = formatter.format(hargaDbl);
            hargaTV.setText("Harga : " + hargaStr);

            qtyET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(qtyET.getText().toString().length() > 0){
                        // Non-digit characters are stripped before parsing, so "1,200" stores
                        // 1200; clearing the field stores 0, which the order button treats as not
                        // ordered.
                        int jml = Integer.parseInt(qtyET.getText().toString().replaceAll("[^\\d]", ""));
                        carts.get(where).setJumlah(jml);
                    }else {
                        carts.get(where).setJumlah(0);
                    }
                }
            });

            baseLL.addView(rowView);
        }

        orderTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOrder = false;
                numberRequest = 0;
                isFailed = false;
                // This first pass only checks and counts. Quantities 2, 0 and 1 against enough
                // stock give numberRequest 2, while any quantity above its stock shows an alert
                // and returns before any request is sent.
                for(int j=0; j < carts.size(); j++) {
                    int jml = carts.get(j).getJumlah();
                    if(jml > 0){
                        if(jml > Integer.parseInt(carts.get(j).getStok())){
                            showAlert("Order "+carts.get(j).getNama() + " melebihi stok yang tersedia !");
                            return;
                        }
                        // Must end equal to the number of requests sent below, since each reply
                        // decrements it and the dialog closes only at zero.
                        numberRequest++;
                        isOrder = true;
                    }
                }

                if(isOrder == true){
                    dialog.show();
                    // This second pass sends one request per item, using the same jumlah > 0 test
                    // as the count above, so the counter and the requests match.
                    for(int i=0; i < carts.size(); i++) {
                        if(carts.get(i).getJumlah() > 0) {
                            submitOrder(i);
                        }
                    }
                }else{
                    showAlert("Masukan jumlah order !");
                }
            }
        });
    }

    public void showAlert(String message){
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Sends one cart item as its own order, with keterangan fixed to "-" and status taken from the
     * intent extra.
     */
    private void submitOrder(final int j){
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("id_user", user_id);
            jsonobj.put("status", status);
            jsonobj.put("kode_jenis", carts.get(j).getKode());
            jsonobj.put("keterangan", "-");
            jsonobj.put("jumlah", carts.get(j).getJumlah());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://olshop.example/store//API/submit_order.php";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonobj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Decremented first, so the zero check below counts this reply as
                        // finished.
                        numberRequest--;
                        if(!response.optString("isSuccess").equals("1")) {
                            isFailed = true;
                            showAlert(response.optString("message"));
                        }else {
                            // A successful item is reset to 0, so that if another item failed and
                            // the user presses order again, only unfinished items are sent; its
                            // quantity field still shows the old text.
                            carts.get(j).setJumlah(0);
                        }
                        // Only the last reply closes the dialog; with two items, the first reply
                        // brings the count to 1 and the second to 0.
                        if(numberRequest == 0) {
                            dialog.dismiss();
                            if(!isFailed) {
                                Toast.makeText(context, "Berhasil melakukan pesanan !", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error counts as a finished reply and marks the batch as failed, so the
                // screen stays open with the error alert.
                numberRequest--;
                isFailed = true;
                showAlert(error.getMessage());
                if(numberRequest == 0) {
                    dialog.dismiss();
                }
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
