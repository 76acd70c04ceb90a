package com.ixlalin.olshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ShopServer;

/** Starts the shop's stand-in for each test and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String IMEI = "358240051111110";
    ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** the permissions that SplashActivity asks for, allowed as a user taps Allow */
    static void allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    static void setImei(String imei) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(imei);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("OLSHOP_PREF_ATOFSH", Context.MODE_PRIVATE);
    }

    /** runs the main looper, where the app's answers arrive, until the condition holds */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** waits for the activity to start another of that type, and starts it as Android would */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** the message of the latest alert (not a progress dialog), once one shows */
    static String alert() throws Exception {
        AlertDialog[] dialog = new AlertDialog[1];
        waitFor(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && !(dialog[0] instanceof ProgressDialog));
        return shadowOf(dialog[0]).getMessage().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the registered device signed in through the launcher: its home screen */
    static MainActivity home() throws Exception {
        allowPermissions();
        setImei(IMEI);
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }
}
