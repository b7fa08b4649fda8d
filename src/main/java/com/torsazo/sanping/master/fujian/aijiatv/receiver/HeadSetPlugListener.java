/*
 * Receives headset plug broadcasts and reports insertion or removal to the given listener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsazo.sanping.master.fujian.aijiatv.listener.OnHeadPhoneStateListener;

/**
 * 耳机插拔监听，注册 ACTION_HEADSET_PLUG
 */
public class HeadSetPlugListener extends BroadcastReceiver {

	private final OnHeadPhoneStateListener mListener;

	public HeadSetPlugListener(OnHeadPhoneStateListener listener) {
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions, or a missing listener, are ignored.
		if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || mListener == null) {
			return;
		}
		// State 1 means inserted; any other value, including a missing extra (read as 0), is
		// reported as removal.
		if (intent.getIntExtra("state", 0) == 1) {
			mListener.onHeadPhoneInsert();
		} else {
			mListener.onHeadPhonePullout();
		}
	}
}
