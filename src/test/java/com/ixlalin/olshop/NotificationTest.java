/*
 * Checks that NotificationServices polls on its alarm and posts what notification.php returns.
 * started() creates the service as a Robolectric service and returns the alarm it scheduled.
 * Before that, it registers a listener on the app's shared Volley queue that counts queued and
 * finished requests. Tests fire the alarm's PendingIntent by hand and wait on those counters
 * before reading the posted notifications. Other tests cover receiver registration across repeated
 * starts and the boot broadcast.
 */
package com.ixlalin.olshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.ixlalin.olshop.service.NotificationServices;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 11: NotificationServices polls on its alarm and posts what the shop hands it. */
public class NotificationTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * These counters are incremented by the queue listener and polled by waitFor. They let a test
     * know a poll's request has completed, or that none was made.
     */
    int queued;
    int finished;

    /** the service as MainActivity starts it, and its alarm */
    ShadowAlarmManager.ScheduledAlarm started() {
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            queued += event == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : 0;
            finished += event == RequestQueue.RequestEvent.REQUEST_FINISHED ? 1 : 0;
        });
        // Here 0 is the flags argument and 1 is the start id, as the system would pass them on a
        // first start.
        Robolectric.buildService(NotificationServices.class).create().startCommand(0, 1);
        // The alarm's operation is the PendingIntent that runs a poll, so tests can send it
        // without waiting for its time.
        return shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    }

    @Test
    public void aSignedInUserIsNotifiedOnceAndTheNotificationOpensTheProduct() throws Exception {
        // The login is stored before the service starts, so the poll sends user 1's id.
        prefs().edit().putString("user_id", "1").putBoolean("isLogin", true).commit();
        ShadowAlarmManager.ScheduledAlarm alarm = started();
        alarm.operation.send();
        waitFor(() -> finished == 1);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is posted, because notification.php hands back a single
        // unhanded notif per call.
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The saved content intent is built into a real activity to show that it opens the
        // notified product.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        assertEquals("Hijab Segi Empat", text(detail, R.id.namaTV));

        // Cancelling first makes the zero below count only the second poll. The server records
        // each notif id handed to a user in notifHanded and answers fail once none are left.
        notifications.cancelAll();
        alarm.operation.send();
        waitFor(() -> finished == 2);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void nobodySignedInMakesNoRequest() throws Exception {
        started().operation.send();
        // With no login in the preferences, the poll makes no request, so one idle pass is enough
        // and queued stays at 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, queued);
    }

    @Test
    public void startsAgainKeepOneReceiverUntilTheServiceIsDestroyed() {
        // Two starts with start ids 1 and 2 model the service being started again while it is
        // running.
        ServiceController<NotificationServices> service = Robolectric.buildService(NotificationServices.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, pollReceivers());
        service.destroy();
        assertEquals(0, pollReceivers());
    }

    long pollReceivers() {
        // This counts only receivers whose filter has the service's poll action, ignoring any
        // others the app registers.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction("com.ixlalin.olshop.service.NotificationService")).count();
    }

    @Test
    public void bootStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the boot broadcast to the app's receiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
