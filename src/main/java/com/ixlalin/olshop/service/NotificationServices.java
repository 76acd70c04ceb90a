/*
 * Polls the notification endpoint while the user is logged in and shows the first returned item as
 * a system notification. Each start registers a receiver for a private action and schedules a
 * repeating alarm that broadcasts that action. On each tick the receiver rereads the login state
 * from shared preferences and calls getNotif. The isRun flag is shared between the receiver and
 * the Volley callbacks, so only one request is in flight at a time. Tapping the notification opens
 * ProductDetailActivity with the product fields as extras.
 */
package com.ixlalin.olshop.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixlalin.olshop.AppController;
import com.ixlalin.olshop.ProductDetailActivity;
import com.ixlalin.olshop.R;
import com.ixlalin.olshop.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationServices extends Service {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    String user_id;
    boolean isLogin;

    String tag_json_obj = "json_obj_req";
    /**
     * Set to true just before getNotif is called and cleared in both Volley callbacks. While it is
     * true, alarm ticks send nothing.
     */
    boolean isRun = false;
    BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private static final String INTENT_FILTER_TAG = "com.ixlalin.olshop.service.NotificationService";

    /**
     * 11 * 1000 = 11000 ms, used both as the first delay and as the repeat interval of the alarm.
     */
    private static final int periodicTime = 11 * 1000;
    private static final int NOTIFY_ME_ID = 1337;
    private static final int SECOND = 1000;
    public static final int UPDATE_PROGRESS = 8344;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // onStartCommand runs on every startService call, for example each time BootReceiver
        // fires. Dropping the earlier receiver keeps duplicates from stacking up, since each one
        // would send its own request per tick.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        registerReceiver(receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Preferences are reread on every tick, so a login or logout takes effect on
                    // the next alarm without restarting the service.
                    pref = context.getSharedPreferences(Constants._PREFS, Context.MODE_PRIVATE);
                    editor = pref.edit();
                    // Kept so the Volley callback can build the notification with this context.
                    NotificationServices.this.context = context;
                    user_id = pref.getString(Constants._PREFS_USERID, "-");
                    isLogin = pref.getBoolean(Constants._PREFS_ISLOGIN, false);

                    // When the user id is missing from preferences it is read as "-". A logged-out
                    // user causes no request.
                    if (isLogin && !isRun) {
                        isRun = true;
                        getNotif();
                    }
                } catch (Exception e) {
                    // Any exception raised in this handler is shown as a toast and logged instead
                    // of being thrown.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        }, new IntentFilter(INTENT_FILTER_TAG));


        // Request code 0 and flags 0 give back the same PendingIntent on each start. Because of
        // that, setRepeating replaces the earlier alarm instead of adding a second one.
        PendingIntent pintent = PendingIntent.getBroadcast(this, 0, new Intent(INTENT_FILTER_TAG), 0);

        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Poll the server for notifications at a fixed interval.
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + periodicTime,
                periodicTime, pintent);
        // If the system kills the service, START_STICKY has it recreated, and onStartCommand runs
        // again to re-register and reschedule.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Sends {"id_user": user_id} as the POST body to _GET_NOTIF and turns a successful reply into
     * one notification.
     */
    private void getNotif() {

        JSONObject object = new JSONObject();

        try {
            object.put("id_user", user_id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, Constants._GET_NOTIF,
                object, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before parsing, so the next tick can send a request even
                // when the JSON below fails to parse.
                isRun = false;
                try {
                    String isSuccess = response.getString("isSuccess");

                    // isSuccess is compared as the string "1". Any other value shows nothing.
                    if (isSuccess.equals("1")) {
                        String notif = response.getString("notif");

                        // "notif" holds a JSON array encoded as a string, so it is parsed a second
                        // time. An empty array makes getJSONObject(0) throw, which the catch below
                        // logs, and no notification is shown.
                        JSONArray array = new JSONArray(notif);

                        JSONObject obj = array.getJSONObject(0);

                        // getString throws if any of these nine keys is missing, so every one of
                        // them must be present for a notification to appear.
                        String kode_produk = obj.getString("kode_produk");
                        String judul = obj.getString("judul");
                        String nama_produk = obj.getString("nama_produk");
                        String harga = obj.getString("harga");
                        String url = obj.getString("url");
                        String jenis = obj.getString("jenis");
                        String status = obj.getString("status");
                        String kelipatan = obj.getString("kelipatan");
                        String deskripsi = obj.getString("deskripsi");

                        NotificationManager mNotificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification notification = new Notification(R.drawable.notif,
                                context.getResources().getString(R.string.app_name),
                                System.currentTimeMillis());

                        Intent intent1 = new Intent(context, ProductDetailActivity.class);
                        intent1.putExtra("kode_produk", kode_produk);
                        intent1.putExtra("nama_produk", nama_produk);
                        intent1.putExtra("harga", harga);
                        intent1.putExtra("url", url);
                        intent1.putExtra("deskripsi", deskripsi);
                        intent1.putExtra("jenis", jenis);
                        intent1.putExtra("status", status);
                        intent1.putExtra("kelipatan", kelipatan);
                        intent1.putExtra("kind", "2");

                        // Request code 0 with FLAG_ONE_SHOT lets this PendingIntent be sent only
                        // once.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1,
                                PendingIntent.FLAG_ONE_SHOT);

                        notification.defaults |= Notification.DEFAULT_SOUND;
                        notification.defaults |= Notification.DEFAULT_VIBRATE;

                        notification.flags |= Notification.FLAG_AUTO_CANCEL;

                        // The notification shown is built here: the app name as title, judul as
                        // text, the default notification sound, a red light on and off for 3000 ms
                        // each, and a badge number of 100.
                        Notification.Builder builder = new Notification.Builder(context);

                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        builder.setAutoCancel(true);
                        builder.setContentTitle(getResources().getString(R.string.app_name));

                        builder.setContentText(judul);
                        builder.setSmallIcon(R.drawable.notif);
                        builder.setContentIntent(pendingIntent);
                        builder.setSound(uri);
                        // Durations are in milliseconds and alternate between off and on: wait
                        // 1000, vibrate 1000, wait 1000, and so on.
                        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                        builder.setLights(Color.RED, 3000, 3000);
                        builder.setNumber(100);
                        builder.build();

                        // Because the id is fixed at 11, each new notification replaces the
                        // previous one instead of stacking.
                        mNotificationManager.notify(11, builder.getNotification());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or server error the flag is cleared, and the next alarm tick
                // tries again.
                isRun = false;
            }
        });

        // The request goes on the app-wide Volley queue under the tag "json_obj_req", so it can be
        // cancelled by that tag.
        AppController.getInstance().addToRequestQueue(req, tag_json_obj);

    }
}
