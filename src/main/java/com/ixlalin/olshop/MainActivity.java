/*
 * Acts as the home screen. It reads the logged-in user id from shared preferences, starts
 * NotificationServices, and builds an image slider from a JSON array of banner products passed in
 * the launching intent. Each menu text view then triggers a Volley POST through AppController's
 * queue while the shared progress dialog is shown. On an "isSuccess" of "1", part of the reply is
 * handed to the next activity as an intent extra; otherwise the server's message or the error text
 * is shown with showAlert. Logout clears the stored login state and finishes the activity.
 */
package com.ixlalin.olshop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixlalin.olshop.service.NotificationServices;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Read handle on the app's preference file; only user_id is read from it, once, in onCreate.
     */
    SharedPreferences pref;
    /**
     * Editor on the same preference file as pref, used only by the logout handler.
     */
    SharedPreferences.Editor editor;
    /**
     * Logged-in user's id, or "-" when none is stored. The order, payment and nota requests send
     * it as id_user.
     */
    String user_id;
    /**
     * Tag attached to every request this activity adds to the shared queue.
     */
    String tag_json_obj = "json_obj_req";
    Context context;
    TextView productReadyTV, productPOTV;
    TextView orderReadyTV, orderPOTV;
    TextView myNotaTV, myPaymentTV;
    TextView hubungiKamiTV, logoutTV;
    String banner;
    /**
     * One progress dialog shared by every request. It is made non-cancelable in onCreate, so each
     * response and error path has to dismiss it itself.
     */
    ProgressDialog dialog;
    private SliderLayout slider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        slider = (SliderLayout) findViewById(R.id.slider);
        // pref and editor both open the same file name, so values written through editor are what
        // pref reads on the next launch.
        pref = this.getSharedPreferences("OLSHOP_PREF_ATOFSH", this.MODE_PRIVATE);
        editor = getSharedPreferences("OLSHOP_PREF_ATOFSH", this.MODE_PRIVATE).edit();
        // "-" is the fallback when no id is stored, which is the same value logout writes back.
        user_id = pref.getString("user_id", "-");
        productReadyTV = (TextView) findViewById(R.id.productReadyTV);
        productPOTV = (TextView) findViewById(R.id.productPOTV);
        orderReadyTV = (TextView) findViewById(R.id.orderReadyTV);
        orderPOTV = (TextView) findViewById(R.id.orderPOTV);
        myNotaTV = (TextView) findViewById(R.id.myNotaTV);
        myPaymentTV = (TextView) findViewById(R.id.myPaymentTV);
        hubungiKamiTV = (TextView) findViewById(R.id.hubungiKamiTV);
        logoutTV = (TextView) findViewById(R.id.logoutTV);
        context = MainActivity.this;
        // The notification service is started every time this activity is created; Android
        // delivers a new start command to a service that is already running rather than making a
        // second instance.
        Intent intent = new Intent(context, NotificationServices.class);
        startService(intent);
        orderPOTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder("1");
            }
        });
        orderReadyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder("2");
            }
        });
        productPOTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getKategori("1");
            }
        });
        logoutTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so isLogin=false and user_id="-" are stored before
                // the activity closes.
                editor.putBoolean("isLogin", false);
                editor.putString("user_id", "-");
                editor.commit();
                finish();
            }
        });
        myNotaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNota();
            }
        });
        myPaymentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayment();
            }
        });
        hubungiKamiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProfile();
            }
        });
        productReadyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getKategori("2");
            }
        });

        //ini untuk slide image
        banner = getIntent().getExtras().getString("banner");
        // The slider is sized to the full display width and half of it in height, e.g. a 1080 px
        // wide screen gives a 1080×540 slider.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = width / 2;
        // The dialog is created here, after the click listeners, but before any request can run,
        // because requests start only from clicks.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        slider.setLayoutParams(params);
        // A JSONException ends the loop: slides added before the bad entry stay, later ones are
        // skipped, and a banner that is not a JSON array yields no slides.
        try {
            JSONArray jsonArray = new JSONArray(banner);
            for(int i=0;i<jsonArray.length();i++){
                // Every field is read with getString, which throws when a key is missing, so each
                // banner object needs all nine keys. They are captured as finals so each slide's
                // click listener keeps its own product's values.
                final String kode_produk = jsonArray.getJSONObject(i).getString("kode_produk");
                final String nama_produk = jsonArray.getJSONObject(i).getString("nama_produk");
                final String url_produk = jsonArray.getJSONObject(i).getString("url_produk");
                final String harga = jsonArray.getJSONObject(i).getString("harga");
                // url is the image shown on the slide, while url_produk is what the detail screen
                // receives under the "url" key.
                String url = jsonArray.getJSONObject(i).getString("url");
                final String deskripsi = jsonArray.getJSONObject(i).getString("deskripsi");
                final String jenis = jsonArray.getJSONObject(i).getString("jenis");
                final String status = jsonArray.getJSONObject(i).getString("status");
                final String kelipatan = jsonArray.getJSONObject(i).getString("kelipatan");
                TextSliderView textSliderView = new TextSliderView(context);
                textSliderView.image(url)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                // Opens the product detail with the slide's fields plus fixed
                                // extras: kind "1" as a string and canSwipe 0 as an int.
                                Intent intent = new Intent(MainActivity.this, ProductDetailActivity.class);
                                intent.putExtra("kode_produk", kode_produk);
                                intent.putExtra("nama_produk", nama_produk);
                                intent.putExtra("harga", harga);
                                intent.putExtra("deskripsi", deskripsi);
                                intent.putExtra("url", url_produk);
                                intent.putExtra("kelipatan", kelipatan);
                                intent.putExtra("kind", "1");
                                intent.putExtra("jenis", jenis);
                                intent.putExtra("status", status);
                                intent.putExtra("canSwipe", 0);
                                startActivity(intent);
                            }
                        });
                slider.addSlider(textSliderView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the status and, on success, passes the raw "produk" value and the same status to
     * PruductGalleryActivity.
     */
    private void getProduct(final String status) {
        final JSONObject params = new JSONObject();
        try {
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is shown before the request is queued; the success, failure, parse-error and
        // network-error branches below each dismiss it.
        dialog.setMessage("Get data...");
        dialog.show();
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, "http://shopserver.example/olshop//API/produk_list_v2.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "isSuccess" or "produk" key throws into the catch below,
                            // which dismisses the dialog and shows the exception text.
                            if (response.getString("isSuccess").equals("1")) {
                                String produk = response.getString("produk");
                                dialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, PruductGalleryActivity.class);
                                intent.putExtra("product", produk);
                                intent.putExtra("status", status);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                                String msg = response.getString("message");
                                showAlert(msg);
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
                // hide the progress dialog
                dialog.dismiss();
                // Network and HTTP failures arrive here instead of in the response listener; the
                // alert shows whatever message Volley attached.
                showAlert(error.getMessage());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }

    /**
     * Fetches the category list. The status argument is not sent to the server; it is only
     * forwarded to KategoriActivity so that screen knows whether ready or PO products were asked
     * for.
     */
    private void getKategori(final String status) {
        final JSONObject params = new JSONObject();
        try {
            params.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.setMessage("Get data...");
        dialog.show();
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, "http://shopserver.example/olshop//API/get_kategori.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("isSuccess").equals("1")) {
                                // The "kategori" value is passed on as a string, and
                                // KategoriActivity parses it.
                                String kategori = response.getString("kategori");
                                dialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, KategoriActivity.class);
                                intent.putExtra("kategori", kategori);
                                intent.putExtra("status", status);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                                String msg = response.getString("message");
                                showAlert(msg);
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
                // hide the progress dialog
                dialog.dismiss();
                showAlert(error.getMessage());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }

    /**
     * Posts the order status together with the current user id.
     */
    private void getOrder(final String status) {
        final JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("id_user", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.setMessage("Get data...");
        dialog.show();
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, "http://shopserver.example/olshop//API/order_list.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Unlike the other calls, the whole response object is forwarded as
                            // the "result" extra, not a single field, so OrderActivity reads
                            // whatever keys it needs from it.
                            if (response.getString("isSuccess").equals("1")) {
                                dialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, OrderActivity.class);
                                intent.putExtra("result", response.toString());
                                intent.putExtra("status", status);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                                String msg = response.getString("message");
                                showAlert(msg);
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
                // hide the progress dialog
                dialog.dismiss();
                // Same error handling as the other requests: dismiss the dialog, then alert.
                showAlert(error.getMessage());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }

    /**
     * Posts only the user id and hands the "payment" value to PaymentActivity.
     */
    private void getPayment() {
        final JSONObject params = new JSONObject();
        try {
            params.put("id_user", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.setMessage("Get data...");
        dialog.show();
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, "http://shopserver.example/olshop//API/payment_list.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("isSuccess").equals("1")) {
                                // The "payment" value is read before the dialog is dismissed; if
                                // it is missing, the catch still dismisses the dialog.
                                String payment = response.getString("payment");
                                dialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, PaymentActivity.class);
                                intent.putExtra("payment", payment);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                                String msg = response.getString("message");
                                showAlert(msg);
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
                // hide the progress dialog
                dialog.dismiss();
                showAlert(error.getMessage());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }

    /**
     * Posts the user id and hands the "nota" value to NotaActivity, which parses it as a JSON
     * array of notes with nested order lists.
     */
    private void getNota() {
        final JSONObject params = new JSONObject();
        try {
            params.put("id_user", user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.setMessage("Get data...");
        dialog.show();
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, "http://shopserver.example/olshop//API/nota_list.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("isSuccess").equals("1")) {
                                // NotaActivity expects this string to be a JSON array; anything
                                // else leaves that screen's list empty.
                                String nota = response.getString("nota");
                                dialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, NotaActivity.class);
                                intent.putExtra("nota", nota);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                                String msg = response.getString("message");
                                showAlert(msg);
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
                // hide the progress dialog
                dialog.dismiss();
                showAlert(error.getMessage());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }

    /**
     * Fetches the shop profile and bank details and opens ProfileActivity. Unlike the other calls,
     * the dialog is dismissed as the first step of the response listener, so the success, failure
     * and parse-error paths share that one dismissal.
     */
    private void getProfile() {
        final JSONObject params = new JSONObject();
        try {
            params.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.setMessage("Get data...");
        dialog.show();
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, "http://shopserver.example/olshop//API/profile.php", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                            // All fourteen fields are required; any missing key throws and skips
                            // opening the profile screen.
                            if (response.getString("isSuccess").equals("1")) {
                                String nama = response.getString("nama");
                                String alamat = response.getString("alamat");
                                String telp = response.getString("telp");
                                String hp = response.getString("hp");
                                // Some keys are renamed on the way: pinbb becomes "pin", and
                                // account_name1/account_number1 become bank1_nama/bank1_nomor
                                // (likewise for bank 2).
                                String pin = response.getString("pinbb");
                                String email = response.getString("email");
                                String bank1 = response.getString("bank1");
                                String bank1_nama = response.getString("account_name1");
                                String bank1_nomor = response.getString("account_number1");
                                String bank2 = response.getString("bank2");
                                String bank2_nama = response.getString("account_name2");
                                String bank2_nomor = response.getString("account_number2");
                                String news = response.getString("news");
                                String cara_order = response.getString("cara_order");
                                Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                                intent.putExtra("nama", nama);
                                intent.putExtra("alamat", alamat);
                                intent.putExtra("telp", telp);
                                intent.putExtra("hp", hp);
                                intent.putExtra("pin", pin);
                                intent.putExtra("email", email);
                                intent.putExtra("bank1", bank1);
                                intent.putExtra("bank1_nama", bank1_nama);
                                intent.putExtra("bank1_nomor", bank1_nomor);
                                intent.putExtra("bank2", bank2);
                                intent.putExtra("bank2_nama", bank2_nama);
                                intent.putExtra("bank2_nomor", bank2_nomor);
                                intent.putExtra("news", news);
                                intent.putExtra("cara_order", cara_order);
                                startActivity(intent);
                            } else {
                                String msg = response.getString("message");
                                showAlert(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showAlert(e.toString());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                dialog.dismiss();
                showAlert(error.getMessage());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq, tag_json_obj);
    }

    /**
     * Shows a plain message dialog built on the context field, which onCreate sets, so it can only
     * be used after onCreate. The positive button has an empty handler: tapping it just closes the
     * dialog.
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
