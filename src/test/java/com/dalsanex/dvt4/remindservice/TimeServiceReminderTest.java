/*
 * Books a programme 30 seconds ahead through SyncManager once the live portal has started.
 * TimeService is then started either by the boot receiver or by the app's own start, and minute
 * ticks are sent until that booking's notification appears. The first test follows the
 * notification's intent through SanpingActivity to the live player and checks the channel handed
 * to PlayDTOManager. book must run before notified, because notifications are matched on the
 * booked remind time.
 */
package com.dalsanex.dvt4.remindservice;

import static com.dalsanex.dvt4.logic.portal.UsercenterTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.UsercenterTestSupport;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.SanpingActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A booked programme due within the minute is announced at the time tick, and the notification plays it. */
@RunWith(RobolectricTestRunner.class)
public class TimeServiceReminderTest {

	/** A guest books, from the programme guide as the live player does, a programme due within the minute. */
	private static BeanTblRemindQuery book(Application app) throws Exception {
		PortalTestSupport live = new PortalTestSupport();
		LiveManager.getInstance().addListener(live);
		// Live start-up is awaited before booking, and the listener is removed at once so it does
		// not outlive this helper.
		LiveManager.getInstance().initLive();
		live.await(CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS);
		LiveManager.getInstance().removeListener(live);
		SyncManager sync = SyncManager.getInstance(app, new UsercenterTestSupport());
		// userLogout puts SyncManager in the guest state before addRemind, so the booking belongs
		// to a guest.
		sync.userLogout();
		BeanTblRemindQuery booked = new BeanTblRemindQuery();
		booked.channelId = "101";
		booked.channelName = "CCTV-1";
		booked.programId = "101-now";
		booked.programName = "新闻联播";
		// remindTime is 30 s ahead in yyyyMMddHHmmss form; the same string later picks this
		// booking's notification out of all those shown.
		booked.remindTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 30000));
		sync.addRemind(booked);
		return booked;
	}

	/** Creates the reminder service from the intent that started it, then ticks the minute until the booking is notified. */
	private static Notification notified(Application app, Intent service, BeanTblRemindQuery booked) throws Exception {
		assertEquals(TimeService.class.getName(), service.getComponent().getClassName());
		// startCommand(0, 1) after create runs the service's start handling, and the idle runs
		// what that posted to the main looper before any tick is sent.
		Robolectric.buildService(TimeService.class, service).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-element array, because the lambda can only capture effectively final locals but
		// must hand the found notification out.
		final Notification[] reminder = new Notification[1];
		until("the reminder", () -> {
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			shadowOf(Looper.getMainLooper()).idle();
			for (Notification n : shadowOf(notifications).getAllNotifications()) {
				// Notifications are matched on the remindTime extra of their content intent, so
				// ones left by other tests or bookings in this process are skipped.
				if (booked.remindTime.equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("remindTime"))) {
					reminder[0] = n;
				}
			}
			return reminder[0] != null;
		});
		return reminder[0];
	}

	@Test
	public void aReminderDueNowIsNotifiedAndItsIntentOpensTheLivePlayer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BeanTblRemindQuery booked = book(app);

		// the phone starts: the boot receiver starts the reminder service, which listens to the minute ticks
		shadowOf(app).clearStartedServices();
		new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// getNextStartedService returns the TimeService start made by the boot receiver, since the
		// list was cleared just before.
		Notification reminder = notified(app, shadowOf(app).getNextStartedService(), booked);
		assertEquals("CCTV-1", shadowOf(reminder).getContentTitle().toString());
		Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals("101", open.getStringExtra("channelId"));
		assertEquals(SanpingActivity.class.getName(),
				app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

		// Building SanpingActivity with the notification's intent replays a tap on it; it must
		// start LiveDetailActivity and leave a LiveDTO for channel 101 in PlayDTOManager.
		SanpingActivity sanping = Robolectric.buildActivity(SanpingActivity.class, open).create().get();
		until("the live player", () -> shadowOf(sanping).peekNextStartedActivity() != null);
		assertEquals(LiveDetailActivity.class.getName(), shadowOf(sanping).getNextStartedActivity().getComponent().getClassName());
		assertEquals("101", ((LiveDTO) PlayDTOManager.getInstance().getDto()).getChannel().channelID);
	}

	@Test
	public void aReminderBookedAfterInstallIsNotifiedWithoutARestartOfThePhone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BeanTblRemindQuery booked = book(app);
		// no boot: the service that the app's start started
		Notification reminder = notified(app, shadowOf(app).getNextStartedService(), booked);
		assertEquals("CCTV-1", shadowOf(reminder).getContentTitle().toString());
	}
}
