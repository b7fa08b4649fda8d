/*
 * Singleton receiver that first lets the global network handling run, then passes Wi-Fi on/off,
 * Wi-Fi connect/disconnect and mobile connect/disconnect events to registered listeners.
 * Registration and delivery share one list guarded by its own lock. Only the CONNECTED,
 * DISCONNECTED, ENABLED and DISABLED states are forwarded; intermediate states are dropped.
 */
package com.torsazo.sanping.master.fujian.aijiatv.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络连接变化监听：在全局监听的处理之外，把 Wi-Fi 和移动网络的变化分发给登记的页面
 */
public class NetworkConnectChangedReceiver extends GlobalNetworkConnectChangedReceiver {

	private static NetworkConnectChangedReceiver instance;
	/**
	 * Guarded by its own monitor in register, unregister and onReceive.
	 */
	private final List<NetworkConnectStatusChangeLinstener> mListeners = new ArrayList<NetworkConnectStatusChangeLinstener>();

	public static synchronized NetworkConnectChangedReceiver getInstance() {
		if (instance == null) {
			instance = new NetworkConnectChangedReceiver();
		}
		return instance;
	}

	public void registerListener(NetworkConnectStatusChangeLinstener listener) {
		synchronized (mListeners) {
			// Duplicate registrations are ignored, so each listener gets one call per event.
			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}
		}
	}

	public void unRegisterListener(NetworkConnectStatusChangeLinstener listener) {
		synchronized (mListeners) {
			mListeners.remove(listener);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The parent class handles the broadcast before any registered listener is called.
		super.onReceive(context, intent);
		List<NetworkConnectStatusChangeLinstener> listeners;
		// Copies the singleton's list, not this object's, under the lock. A receiver instance
		// created apart from getInstance still reaches the listeners registered through
		// getInstance, and listeners can unregister during a callback without disturbing the loop.
		synchronized (getInstance().mListeners) {
			listeners = new ArrayList<NetworkConnectStatusChangeLinstener>(getInstance().mListeners);
		}
		String action = intent.getAction();
		for (NetworkConnectStatusChangeLinstener l : listeners) {
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
				// Enabling and disabling states are skipped; only the final ENABLED and DISABLED
				// states are forwarded.
				if (state == WifiManager.WIFI_STATE_ENABLED) {
					l.wifiStateEnable();
				} else if (state == WifiManager.WIFI_STATE_DISABLED) {
					l.wifiStateDisable();
				}
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
					l.wifiStateHasConnected();
				} else if (info != null && info.getState() == NetworkInfo.State.DISCONNECTED) {
					l.wifiStateHasDisconnected();
				}
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				// Only mobile network changes are forwarded here; Wi-Fi connectivity comes through
				// the network-state branch above.
				if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						l.mobileStateHasConnected();
					} else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
						l.mobileStateHasDisconnected();
					}
				}
			}
		}
	}
}
