/*
 * Copies the XMPP host, host name and user name from the received intent into shared XMPPConfig
 * fields. It then starts LoginXmppService within this package when the host is non-empty.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;

public class LoginXMPPReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String xmppIP = intent.getStringExtra("xmpp_host");
		String xmppName = intent.getStringExtra("xmpp_hostname");
		String xmppUser = intent.getStringExtra("xmpp_username");
		// The fields are overwritten even with null, so a later intent without these extras clears
		// the earlier values.
		XMPPConfig.xmppIP = xmppIP;
		XMPPConfig.xmppName = xmppName;
		XMPPConfig.xmppUser = xmppUser;

		if (xmppIP != null && !xmppIP.equals("")) {
			Intent loginxmppintent = new Intent(context, LoginXmppService.class);
			loginxmppintent.setPackage(context.getPackageName());
			context.startService(loginxmppintent);
		}
	}

}
