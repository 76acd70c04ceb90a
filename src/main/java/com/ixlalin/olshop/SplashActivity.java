/*
 * Entry screen that first asks for storage and phone-state permissions, then either logs in by
 * device identifier or, if a login was stored earlier, loads home data straight away. A successful
 * login writes user_id and isLogin to the OLSHOP_PREF_ATOFSH preferences and chains into home().
 * When home() succeeds, it starts MainActivity with the banner string and closes this screen. Both
 * requests share the Volley queue and one non-cancelable progress dialog, and any failure leaves
 * the user here with an alert. A register link opens RegisterActivity on top.
 */
package com.ixlalin.olshop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate; login() passes the new id straight to home() instead of updating
     * these fields.
     */
    boolean isLogin;
    String user_id;
    TextView registerTV;
    ProgressDialog dialog;
    String tag_json_obj = "json_obj_req";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);

        context=this;
        registerTV=(TextView)findViewById(R.id.registerTV);
        // The editor created below opens the same preference file, so values written by login()
        // are read here on the next launch.
        pref = getSharedPreferences("OLSHOP_PREF_ATOFSH", MODE_PRIVATE);
        isLogin = pref.getBoolean("isLogin", false);
        // Defaults to "-" when nothing is stored; it is only passed on when isLogin is true.
        user_id = pref.getString("user_id", "-");
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);

        registerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        editor = getSharedPreferences("OLSHOP_PREF_ATOFSH", MODE_PRIVATE).edit();
        // Network work starts only after every permission is granted. On denial the listener only
        // shows a toast, and the register link is the only thing left to use.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // A stored login skips the login request entirely and goes straight to home with
                // the saved id.
                if (isLogin) {
                    home(user_id);
                } else {
                    login();
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(SplashActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE
                )
                .check();

    }
    /**
     * Posts the user id to the home endpoint. On isSuccess "1" it passes the banner value to
     * MainActivity as the "banner" extra and finishes, so back from MainActivity doesn't return
     * here.
     */
    private void home(String user_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id_user", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dialog.setMessage("Get data...");
        dialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://shop.example/store//API/home.php", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String isSuccess = response.getString("isSuccess");
                            if (isSuccess.equals("1")) {
                                // Passed on as a string without parsing; getString turns a JSON
                                // array or object value into its text form.
                                String listbanner = response.getString("banner");
                                dialog.dismiss();
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                intent.putExtra("banner", listbanner);
                                startActivity(intent);
                                finish();
                            } else {
                                // Every failure path in this method shows the same fixed text,
                                // whether isSuccess isn't "1", a field is missing or the request
                                // fails.
                                dialog.dismiss();
                                String message = response.getString("message");
                                showAlert("No network connection !");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            showAlert("No network connection !");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                showAlert("No network connection !");
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
    public void showAlert(String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Identifies the user by device identifier alone. If isSuccess is "1", the response must hold
     * id_user; any other value shows a fixed not-registered alert.
     */
    private void login() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", getDeviceIMEI());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dialog.setMessage("Login...");
        dialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://shop.example/store//API/login.php", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String isSuccess = response.getString("isSuccess");
                            if (isSuccess.equals("1")) {
                                // A missing id_user throws here and lands in the catch, before
                                // anything is saved.
                                String user_id = response.getString("id_user");

                                // commit() writes synchronously, so user_id and isLogin are stored
                                // before home() runs. Later launches then skip login and call home
                                // with the saved id.
                                editor.putString("user_id", user_id);
                                editor.putBoolean("isLogin", true);
                                editor.commit();
                                // The dialog is not dismissed here; home() changes its message,
                                // shows it again and dismisses it on its own outcome.
                                home(user_id);

                            } else {
                                dialog.dismiss();
                                String message = response.getString("message");
                                showAlert("Anda Belum Terdaftar/ Akun Anda belum di aktifasi.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            showAlert("No network connection !");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Volley errors such as timeouts can carry a null message, giving an empty alert.
                showAlert(error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    // Uses the IMEI when available, otherwise falls back to ANDROID_ID
    public String getDeviceIMEI() {
        String deviceUniqueIdentifier = null;
        // Same lookup as in RegisterActivity, so the identifier sent at login matches the one sent
        // at registration on the same device.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            deviceUniqueIdentifier = tm.getDeviceId();
        }
        if (null == deviceUniqueIdentifier || 0 == deviceUniqueIdentifier.length()) {
            deviceUniqueIdentifier = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceUniqueIdentifier;
    }
}
