/*
 * Covers starting the app and signing in by IMEI, the unknown-device alert, refused permissions,
 * registration and logout. Results are read from the app's shared preferences. Each test sets
 * permissions and the IMEI on the Robolectric shadows before building SplashActivity, since the
 * permission check and login happen during its setup. The server's login.php matches the IMEI
 * against its devices, and register.php adds to that same list.
 */
package com.ixlalin.olshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2 and 10: start and sign-in, register, logout. */
public class StartTest extends AppTestBase {

    @Test
    public void registeredDeviceSignsInAndReachesItsBanner() throws Exception {
        MainActivity main = home();
        assertTrue(prefs().getBoolean("isLogin", false));
        // The default "-" means the test passes only if "1", the id_user login.php returned for
        // this device, was actually stored.
        assertEquals("1", prefs().getString("user_id", "-"));
        SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider);
        assertEquals("http://shop.example/store/img/p1.png", slider.getCurrentSlider().getUrl());

        // signed in: straight to home, whatever the device now says
        setImei("000000000000000");
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    @Test
    public void unknownDeviceGetsTheAlert() throws Exception {
        allowPermissions();
        // An IMEI with no device record makes login.php answer fail. The app shows its own alert
        // text and stores no login.
        setImei("111111111111111");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Anda Belum Terdaftar/ Akun Anda belum di aktifasi.", alert());
        assertFalse(prefs().getBoolean("isLogin", false));
    }

    @Test
    public void refusedPermissionsLogNobodyIn() {
        setImei(IMEI);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(prefs().getBoolean("isLogin", false));
    }

    @Test
    public void registeringTheDeviceLetsItSignIn() throws Exception {
        allowPermissions();
        setImei("222222222222222");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This waits for the unknown-device alert before tapping register, so the splash has
        // finished its login attempt.
        alert();
        splash.findViewById(R.id.registerTV).performClick();
        RegisterActivity register = next(splash, RegisterActivity.class);

        // With every field empty, the app stops at its name check before any request is sent.
        register.findViewById(R.id.registerTV).performClick();
        assertEquals("Masukan Nama !!", alert());

        ((EditText) register.findViewById(R.id.nameET)).setText("Rina");
        ((EditText) register.findViewById(R.id.phoneET)).setText("0811");
        ((EditText) register.findViewById(R.id.addressET)).setText("Jl. Mawar 1");
        register.findViewById(R.id.registerTV).performClick();
        waitFor(register::isFinishing);
        assertEquals("Register Success ! Please login !", ShadowToast.getTextOfLatestToast());

        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // register.php assigns id_user as the device list's length plus one. "2" therefore means
        // one seeded device, and the new start finds the registered IMEI through login.php.
        assertEquals("2", prefs().getString("user_id", "-"));
    }

    @Test
    public void logoutClearsTheLoginAndClosesTheMenu() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.logoutTV).performClick();
        assertFalse(prefs().getBoolean("isLogin", true));
        // The default "" shows that logout writes "-" rather than just removing the key.
        assertEquals("-", prefs().getString("user_id", ""));
        assertTrue(main.isFinishing());
    }
}
