/*
 * Collects name, phone and address on a registration form and checks that each one is non-empty.
 * It then posts them as one JSON object, together with the device identifier, through the shared
 * Volley queue from AppController. A non-cancelable progress dialog stays up for the whole
 * request. The response's isSuccess field decides the outcome: a toast and closing the screen, or
 * an alert with the server's message.
 */
package com.ixlalin.olshop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    EditText addressET, phoneET,nameET, emailET, passwordET, retypePasswordET, bbmET;
    TextView registerTV;
    Context context;
    /**
     * Tag attached to every request this screen adds to the AppController queue; SplashActivity
     * uses the same value, so requests from both screens carry one tag.
     */
    String tag_json_obj = "json_obj_req";
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_register);

        // Kept so the anonymous listeners and showAlert can build toasts and dialogs against this
        // activity.
        context = this;
        emailET = (EditText) findViewById(R.id.emailET);
        passwordET = (EditText) findViewById(R.id.passwordET);
        bbmET = (EditText) findViewById(R.id.bbmET);
        retypePasswordET = (EditText) findViewById(R.id.retypePasswordET);
        phoneET = (EditText) findViewById(R.id.phoneET);
        addressET = (EditText) findViewById(R.id.addressET);
        nameET = (EditText) findViewById(R.id.nameET);
        registerTV = (TextView) findViewById(R.id.registerTV);
        dialog = new ProgressDialog(this);
        // Not cancelable, so back can't close it; only the dismiss() calls in the response and
        // error listeners remove it.
        dialog.setCancelable(false);

        registerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order name, phone, address and stop at the first empty field,
                // so each tap shows at most one alert. Whitespace-only input has length above zero
                // and passes.
                if (nameET.getText().toString().length() < 1) {
                    showAlert("Masukan Nama !!");
                } else if (phoneET.getText().toString().length() < 1) {
                    showAlert("Masukan telpon / wa !!");
                }  else if (addressET.getText().toString().length() < 1) {
                    showAlert("Masukan alamat !!");
                }else {
                    register(nameET.getText().toString(), phoneET.getText().toString(), addressET.getText().toString());
                }
            }
        });
    }

    /**
     * Builds the request body from the three form values, fixed email, password and bbm values,
     * and the device identifier, then queues a POST whose result arrives later on the listeners
     * below.
     */
    private void register(String nama, String phone, String alamat) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", "-");
            jsonObject.put("password", "---");
            jsonObject.put("nama", nama);
            jsonObject.put("telp", phone);
            jsonObject.put("alamat", alamat);
            jsonObject.put("bbm", "-");
            // If getDeviceIMEI returns null, JSONObject.put removes the imei key instead of
            // failing, so the request goes out without it.
            jsonObject.put("imei", getDeviceIMEI());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.setMessage("Register...");
        // Shown before the request is queued, so it covers the whole round trip.
        dialog.show();


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://shop.example/store//API/register.php", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            dialog.dismiss();
                            // getString throws JSONException when isSuccess is missing, which
                            // leads to the catch below. Only the text "1" counts as success; a
                            // numeric 1 is converted to "1" by getString and also passes.
                            String isSuccess = response.getString("isSuccess");
                            if (isSuccess.equals("1")) {
                                Toast.makeText(context, "Register Success ! Please login !", Toast.LENGTH_LONG).show();
                                // Closes this screen and returns to whatever started it, which is
                                // SplashActivity when reached through its register link.
                                finish();
                            } else {
                                String message = response.getString("message");
                                showAlert(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            // Shows the exception text, so a failed response that also lacks
                            // "message" ends here too.
                            showAlert(e.toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Volley errors such as timeouts can carry a null message, which gives an alert
                // with no text.
                showAlert(error.getMessage());
            }
        });
        // Volley delivers both listeners on the main thread, so they can touch the dialog and
        // views directly.
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }

    private boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Modal message with one positive button whose handler is empty, so tapping it only closes the
     * dialog.
     */
    public void showAlert(String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    // Uses the IMEI when available, otherwise falls back to ANDROID_ID
    public String getDeviceIMEI() {
        String deviceUniqueIdentifier = null;
        // getDeviceId needs READ_PHONE_STATE, which SplashActivity requests before any of its
        // network calls.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            deviceUniqueIdentifier = tm.getDeviceId();
        }
        // Both null and an empty string count as no IMEI, so either falls through to ANDROID_ID.
        if (null == deviceUniqueIdentifier || 0 == deviceUniqueIdentifier.length()) {
            deviceUniqueIdentifier = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceUniqueIdentifier;
    }
}
