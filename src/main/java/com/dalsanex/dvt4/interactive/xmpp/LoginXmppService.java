/*
 * Keeps the device logged in to XMPP while the user is logged in and XMPPConfig holds a non-empty
 * XMPP user. A start runs doLogin on the thread-pool executor and schedules a handler message.
 * Each handler run repeats the login and reschedules itself under the same conditions. doLogin
 * reuses the current connection or opens a new one, attaches the chat and roster listeners, and
 * logs in if the connection is not yet authenticated. On success it starts the IQ receiver service
 * for the app variant. onDestroy removes pending messages, which ends the repeat cycle.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import timber.log.Timber;

public class LoginXmppService extends Service {
	private static final String TAG = "LoginXmppService";
	private Context mContext;
	/**
	 * Used only in the ShanDong variant to allow a single retry: it is cleared before a start-time
	 * login and set after the first failure or on success.
	 */
	private boolean isFail;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Clearing pending what-0 messages first keeps only one periodic login queued,
				// even when onStart has also scheduled one.
				mHandler.removeMessages(0);

				if (UserInfo.getInstance().checkLogin()) {
					String xmppUser = XMPPConfig.xmppUser;
					// 需要登陆才有xmpp服务
					if (xmppUser == null || xmppUser.equals("")) {
						return;
					}

					if (!AppConfig.isShanDongApp) {
						doLogin(xmppUser, "111111", AppConfig.PLATFORM_TYPE + "_" + AndroidSystem.getDeviceID(mContext));
					} else {
						doLogin(xmppUser, "111111", AppConfig.PLATFORM_TYPE + "_" + AndroidSystem.getDeviceID(mContext));
					}

					if (mHandler != null) {
						// 1000 * 30 * 3 ms is 90 seconds between repeated login attempts.
						mHandler.sendEmptyMessageDelayed(0, 1000 * 30 * 3);
					}
				}
			} catch (Exception e) {
				Timber.tag(TAG).e(e, "Exception");
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		mContext = this;

		String xmppUser = XMPPConfig.xmppUser;

		if (UserInfo.getInstance().checkLogin()) {
			SmLog.i("xmppUser", " " + xmppUser);
			// 需要登陆才有xmpp服务
			if (xmppUser == null || xmppUser.equals("")) {
				return;
			}
			if (!AppConfig.isShanDongApp) {
				doLogin(xmppUser, "111111", AppConfig.PLATFORM_TYPE + "_" + AndroidSystem.getDeviceID(mContext));
			} else {
				isFail = false;
				doLogin(xmppUser, "111111", AppConfig.PLATFORM_TYPE + "_" + AndroidSystem.getDeviceID(mContext));
			}

			if (mHandler != null) {
				// The first repeat after a start comes after 60 seconds; later ones follow every
				// 90 seconds from the handler.
				mHandler.sendEmptyMessageDelayed(0, 1000 * 60);
			}

		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		SmLog.d("xmpp", "LoginXmppService onDestroy ");
	}

	@SuppressLint("NewApi")
	protected void doLogin(final String username, final String password, final String source) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// If another login is already under way, this attempt returns false without
					// touching the connection.
					if (XmppUtils.ismIsXmppLogining()) {
						return false;
					} else {
						XMPPConnection connection;
						connection = ConnectionUtils.getConnection(false);
						if (connection == null || !connection.isConnected()) {
							connection = ConnectionUtils.getConnection(true);// 获取新连接
							if (connection != null) {
								XmppListener.getInstance().getChatManagerListener(connection);
								XmppListener.getInstance().getRosterListener(connection);
							}
						}
						if (connection != null && connection.isAuthenticated()) {
							return true;
						} else {
							try {
								if (connection != null && connection.isConnected()) {
									SmLog.d("xmpp", "LoginXmppService doLogin not isAuthenticated  ");
									XmppListener.getInstance().getChatManagerListener(connection);
									// source, which the callers build from the platform type and
									// device ID, is the resource for this login.
									connection.login(username, "111111", source);
								}
								return connection != null && connection.isAuthenticated();
							} catch (XMPPException e) {
								Timber.tag(TAG).e(e, "XMPPException");
							}
						}
					}
				} catch (Exception e) {
					Timber.tag(TAG).e(e, "Exception");
				}

				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					SmLog.i("xmpp", "登陆成功！LoginXmppService doLogin");
					if (AppConfig.isShanDongApp) {
						isFail = true;
					}
					initServer();
				} else {
					// In the ShanDong variant a failed login is retried once; isFail then blocks
					// further retries until onStart clears it again.
					if (AppConfig.isShanDongApp && !isFail) {
						isFail = true;
						SmLog.d("xmpp", "xmpp登录失败,来一次");
						doLogin(username, "111111", source);
					}
				}
				super.onPostExecute(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Starts XMPPIQReceiverService, or XMPPIQSDReceiverService in the ShanDong variant; each
	 * successful login starts it again, which lets XMPPIQReceiverService move its listener to a
	 * replaced connection.
	 */
	private void initServer() {
		Intent intentxmppiq;
		if (!AppConfig.isShanDongApp) {
			intentxmppiq = new Intent(mContext, XMPPIQReceiverService.class);
			intentxmppiq.setPackage(mContext.getPackageName());
		} else {
			intentxmppiq = new Intent(mContext, XMPPIQSDReceiverService.class);
			intentxmppiq.setPackage(mContext.getPackageName());
		}
		mContext.startService(intentxmppiq);
	}
}
