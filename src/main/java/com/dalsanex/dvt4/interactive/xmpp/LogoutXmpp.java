/*
 * Tears down XMPP for the app. It stops the IQ receiver service for the current variant and then
 * LoginXmppService. Next, on a pool thread (or a new thread if no pool exists), it resets the
 * availability and logging-in flags and clears the stored xmpp.to value. It also broadcasts
 * matchChange with switch set to false and disconnects the current connection if it is connected.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import android.content.Intent;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.ThreadPoolUtil;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.jivesoftware.smack.XMPPConnection;

import timber.log.Timber;

public class LogoutXmpp {
	private static final String TAG = "LogoutXmpp";

	public static void logout() {
		try {
			if (!AppConfig.isShanDongApp) {
				if (ApplicationManager.instance != null) {
					Intent intentxmppiq = new Intent(ApplicationManager.instance, XMPPIQReceiverService.class);
					ApplicationManager.instance.stopService(intentxmppiq);
				}
			} else {
				if (ApplicationManager.instance != null) {
					Intent intentxmppiq = new Intent(ApplicationManager.instance, XMPPIQSDReceiverService.class);
					intentxmppiq.setPackage(ApplicationManager.instance.getPackageName());
					ApplicationManager.instance.stopService(intentxmppiq);
				}
			}

			// Stopping LoginXmppService makes its onDestroy drop the pending re-login messages, so
			// it no longer logs in on its own schedule.
			if (ApplicationManager.instance != null) {
				Intent intentlogloginxmpp = new Intent(ApplicationManager.instance, LoginXmppService.class);
				if (AppConfig.isShanDongApp) {
					intentlogloginxmpp.setPackage(ApplicationManager.instance.getPackageName());
				}
				ApplicationManager.instance.stopService(intentlogloginxmpp);
			}
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SmLog.d("xmppsd", "logout");
					XMPPConfig.isXmppAvailable = false;
					// Clearing the logging-in flag lets a later doLogin go ahead instead of
					// returning false at once.
					XmppUtils.setmIsXmppLogining(false);
					PreferenceService.putString("xmpp.to", "");

					Intent intent = new Intent();
					intent.setAction("matchChange");
					intent.putExtra("switch", false);
					if (ApplicationManager.instance != null) {
						ApplicationManager.instance.sendBroadcast(intent);
					}

					XMPPConnection connection;
					// getConnection(false) is the same call LoginXmppService uses to read the
					// current connection before it opens a new one.
					connection = ConnectionUtils.getConnection(false);
					if (connection != null && connection.isConnected()) {
						connection.disconnect();
					}

				} catch (Exception e) {
					Timber.tag(TAG).e(e, "Exception");
				}
			}
		});
		if (ThreadPoolUtil.getInstance() != null)
			ThreadPoolUtil.getInstance().execute(thread);
		else thread.start();
	}
}
