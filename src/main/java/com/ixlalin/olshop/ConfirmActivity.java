/*
 * Lets the user report a bank transfer for an earlier purchase. Once four fields are filled, it
 * sends the account holder name, account number, bank, amount and stored user id as one JSON POST,
 * together with the purchase data passed in the "nota" extra. A non-cancelable progress dialog
 * stays up from sending until the reply. A reply whose isSuccess reads "1" closes the screen. Any
 * other reply, a parse error or a network error is shown in an alert and leaves the form as it
 * was, so the user can send again.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmActivity extends AppCompatActivity {
    TextView konfirmasiTV;
    EditText namaRekeningET;
    EditText nomorRekeningET;
    EditText bankET;
    EditText jumlahBayarET;
    Context context;

    String user_id;
    String nota;
    String tag_json_obj = "json_obj_req";
    ProgressDialog dialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        pref = this.getSharedPreferences("OLSHOP_PREF_ATOFSH", MODE_PRIVATE);
        editor = this.getSharedPreferences("OLSHOP_PREF_ATOFSH", MODE_PRIVATE).edit();
        // The id saved at login is read once here; if none is stored, "-" is sent as id_user.
        user_id = pref.getString("user_id", "-");
        context = this;
        dialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot close it and fire a second submit while a request is
        // pending; every response path below dismisses it.
        dialog.setCancelable(false);

        Bundle extras = getIntent().getExtras();
        // Expected to hold a JSON array in text form; it is parsed only at submit time in
        // getsubmitNota.
        nota = extras.getString("nota");

        konfirmasiTV = (TextView)findViewById(R.id.konfirmasiTV);
        namaRekeningET = (EditText)findViewById(R.id.namaRekeningET);
        nomorRekeningET = (EditText)findViewById(R.id.nomorRekeningET);
        bankET = (EditText)findViewById(R.id.bankET);
        jumlahBayarET = (EditText)findViewById(R.id.jumlahBayarET);

        konfirmasiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom and only the first empty one is reported, so
                // with all four empty the user sees the account-name prompt; content is not
                // checked beyond being non-empty, so the amount goes out as typed.
                if(namaRekeningET.getText().toString().length() < 1){
                    showAlert("Masukan nama rekening !");
                }else if(nomorRekeningET.getText().toString().length() < 1){
                    showAlert("Masukan nomor rekening !");
                }else if(bankET.getText().toString().length() < 1){
                    showAlert("Masukan bank !");
                }else if(jumlahBayarET.getText().toString().length() < 1){
                    showAlert("Masukan jumlah bayar !");
                }else{
                    getsubmitNota(nomorRekeningET.getText().toString(), namaRekeningET.getText().toString(), jumlahBayarET.getText().toString(), bankET.getText().toString());
                }
            }
        });
    }

    public void showAlert(String message){
        // The button listener does nothing, because a positive button closes its dialog on its
        // own; it exists only to give the alert a button.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .show();
    }

    /**
     * The parameter order (number, name, amount, bank) differs from the order of the fields on
     * screen, so callers must match it.
     */
    private void getsubmitNota(String nomor, String nama, String jumlah, String bank){
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("id_user", user_id);
            jsonobj.put("nomor_rekening", nomor);
            jsonobj.put("nama_rekening", nama);
            jsonobj.put("jumlah", jumlah);
            jsonobj.put("bank", bank);
            // Put last, so if the nota text is not a valid JSON array the exception is caught and
            // the request still goes out with the five fields above but no nota key.
            jsonobj.put("nota", new JSONArray(nota));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dialog.setMessage("Submit data...");
        dialog.show();
        String url = "http://olshop.example/store//API/submit_payment.php";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonobj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString turns a numeric 1 into "1" as well, so either form counts
                            // as success; a missing key throws and lands in the catch below.
                            String kondisi = response.getString("isSuccess");
                            if(kondisi.equals("1")){
                                dialog.dismiss();

                                // Closing the activity returns the user to the screen that opened
                                // it, and no result is set for the caller.
                                finish();
                            }else{
                                dialog.dismiss();
                                String pesannya = response.getString("message");
                                showAlert(pesannya);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            // A malformed reply shows the exception text itself to the user.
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

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, not only in onCreate.
        getSupportActionBar().setTitle("Konfirmasi Pembayaran");
    }
}
