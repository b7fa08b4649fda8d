/*
 * Bridges XMPP IQ packets and the app's internal broadcasts in both directions. A packet listener
 * on the connection takes each IQ whose XML contains a base64Value element and decodes its
 * payload. It forwards the payload with sender, recipient and packet ID as a dvt.action.receiver
 * broadcast marked as XMPP traffic. In the other direction, an xmppshareresponse broadcast becomes
 * a ShareScreen IQ that is sent on a background thread. onStartCommand moves the listener to a
 * newer connection, and onDestroy unregisters the receiver and removes the listener.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.ShareScreen;
import org.kobjects.base64.Base64;

import timber.log.Timber;

public class XMPPIQReceiverService extends Service {
	private static final String TAG = "XMPPIQReceiverService";
	/**
	 * The connection the IQ listener is attached to; onStartCommand replaces it when
	 * ConnectionUtils returns a different one.
	 */
	private XMPPConnection mConnection = null;
	private ShareScreen mShareScreen;
	private String mRetIQ = null;
	private Context mContext;
	private PacketListener myListener;

	public XMPPIQReceiverService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		mContext = this;

		try {
			mConnection = ConnectionUtils.getConnection(true);
			if (mConnection == null) {
				mConnection = ConnectionUtils.getConnection(true);// 获取新连接
			}

			// The filter passes only IQ packets, so the listener never sees messages or presence.
			PacketFilter filter = new AndFilter(new PacketTypeFilter(IQ.class));
			myListener = new PacketListener() {
				@Override
				public void processPacket(Packet packet) {
					try {
						mRetIQ = packet.toXML();
						// Only IQs carrying a base64Value element are forwarded. The cast treats
						// such a packet as a ShareScreen, and a failed cast or decode is caught
						// and logged.
						if (mRetIQ.contains("<base64Value>")) {
							mShareScreen = (ShareScreen) packet;

							Intent it = new Intent("dvt.action.receiver");
							it.setPackage(mContext.getPackageName());
							it.addCategory(AppConfig.appCategory);
							byte[] recvBuf = Base64.decode(mShareScreen.getBase64String());
							it.putExtra("recvBuf", recvBuf);
							it.putExtra("from", mShareScreen.getFrom());
							it.putExtra("to", mShareScreen.getTo());
							it.putExtra("way", CommandConfig.WAY_BY_XMPP);
							it.putExtra("packageId", mShareScreen.getPacketID());

							mContext.sendBroadcast(it);
						}
					} catch (Exception e) {
						Timber.tag(TAG).e(e, "Exception");
					}
				}
			};
			if (mConnection == null) {
				mConnection = ConnectionUtils.getConnection(true);
			}
			if (mConnection != null)
				mConnection.addPacketListener(myListener, filter);

			IntentFilter sharefilter = new IntentFilter();
			sharefilter.addAction("xmppshareresponse");
			// On TIRAMISU and later the receiver is registered as not exported, so only the app's
			// own broadcasts reach it; earlier releases use the plain overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				mContext.registerReceiver(mShareReceiver, sharefilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				mContext.registerReceiver(mShareReceiver, sharefilter);
			}

		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * 服务再次启动时(LoginXmppService 定时登录), 若重新登录换了连接, 把 IQ 监听挂到当前连接上
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		XMPPConnection current = ConnectionUtils.getConnection(false);
		// Comparing references detects that a different connection is now current. Nothing is
		// attached when there is no connection or when onCreate failed before creating the
		// listener.
		if (current != null && current != mConnection && myListener != null) {
			mConnection = current;
			mConnection.addPacketListener(myListener, new AndFilter(new PacketTypeFilter(IQ.class)));
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(mShareReceiver);
		if (mConnection != null) {
			mConnection.removePacketListener(myListener);
		}
		Timber.tag(TAG).i("onDestroy");

	}

	BroadcastReceiver mShareReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// These extra keys are capitalised, unlike the lower-case keys this service puts on
			// its outgoing broadcasts.
			String from = intent.getStringExtra("From");
			String to = intent.getStringExtra("To");
			String id = intent.getStringExtra("PackageID");
			String retData = intent.getStringExtra("Base64Value");
			doShareScreen(from, to, retData, id);
		}
	};

	private void doShareScreen(final String from, final String to, final String b64Data, final String id) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					ShareScreen shareScreen = new ShareScreen();
					// The reply is an IQ of type GET that carries the base64 text unchanged. A
					// non-empty id reuses the packet ID passed in the broadcast; otherwise the ID
					// that getPacketID returns for the new IQ is set.
					shareScreen.setType(IQ.Type.GET);
					shareScreen.setFrom(from);
					shareScreen.setTo(to);
					if (!TextUtils.isEmpty(id)) {
						shareScreen.setPacketID(id);
					} else {
						shareScreen.setPacketID(shareScreen.getPacketID());
					}

					shareScreen.setBase64String(b64Data);
					// Send errors are only caught and logged; the caller gets no result.
					XMPPConnection connection = ConnectionUtils.getConnection(true);
					if (connection != null) {
						connection.sendPacket(shareScreen);
					} else {
						connection = ConnectionUtils.getConnection(true);
						if (connection != null) {
							connection.sendPacket(shareScreen);
						}
					}
				} catch (Exception e) {
					Timber.tag(TAG).e(e, "Exception");
				}
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
