package com.dalsanex.dvt4.remindservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** At boot: BootCompletedReceiver starts TimeService, whose minute tick turns a booked programme into a notification. */
@RunWith(RobolectricTestRunner.class)
public class TimeServiceBootTest {

    @Test
    public void bootStartsTheServiceAndATickWithinAMinuteOfABookingNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone start has SyncManager's reminders still to read from the database; in this JVM an earlier test may have
        // left them read, so they are dropped here (as a log-out does) before the booking goes into the database
        SyncManager.getInstance(app, null).userLogout();
        DBManager db = DBManager.getInstance(app);
        // the database outlives a test: a booking another test left within the minute would be notified in the same
        // millisecond as this one and share its PendingIntent (request code from the time), so this booking stands alone
        db.delete("remind", null, null);
        ContentValues remind = new ContentValues();
        remind.put("_id", "r1");
        remind.put("uid", UserInfo.getInstance().getUserName());
        remind.put("channelId", "c1");
        remind.put("programId", "p1");
        remind.put("channelName", "CCTV-1");
        remind.put("programName", "Evening News");
        remind.put("status", "0");
        remind.put("remindTime", String.valueOf(System.currentTimeMillis() + 30000));
        db.insert("remind", "_id", remind);

        // the service that the app's start started is left aside: here the boot starts it
        shadowOf(app).clearStartedServices();
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        ServiceController<TimeService> service = Robolectric.buildService(TimeService.class, started).create();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = ours(nm);
        long end = System.currentTimeMillis() + 10000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            // the booking is read from the database in the background, then each tick checks it
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shown = ours(nm);
        }

        assertEquals(1, shown.size());
        String text = shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("Evening News"));
        assertEquals("c1", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("channelId"));

        service.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
    }

    /** This booking's notifications (the database is the app's, where other tests may have booked within the minute). */
    private static List<Notification> ours(NotificationManager nm) {
        List<Notification> ours = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("c1".equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("channelId"))) {
                ours.add(n);
            }
        }
        return ours;
    }
}
