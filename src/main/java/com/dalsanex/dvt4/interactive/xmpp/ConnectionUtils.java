/*
 * Holds one shared XMPP connection for the process. getConnection(true) reuses it while it is
 * connected. Otherwise it registers the ShareScreen IQ parser, builds a connection to
 * XMPPConfig.xmppIP on XMPP_PORT with reconnection allowed, connects, and stores it.
 * getConnection(false) only returns what is stored. The method is synchronized, so callers run it
 * one at a time. The provider manager hands incoming query elements in SHARE_SCREEN_NAMESPACE to
 * ShareScreenProvider.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.ShareScreen;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;

/**
 * XMPP 连接: 连到 XMPPConfig.xmppIP(服务名 XMPPConfig.xmppName), 并注册多屏互动 IQ 的解析器.
 */
public class ConnectionUtils {

	private static final String TAG = "ConnectionUtils";

	/** XMPP 客户端端口 */
	public static int XMPP_PORT = 5222;

	/** 多屏互动 IQ 的命名空间 */
	public static final String SHARE_SCREEN_NAMESPACE = "com.torsazo.ott.multiscreens.switching";

	private static XMPPConnection connection = null;

	/**
	 * @param create false 时返回现有连接(可能为 null); true 时现有连接已连上则返回它, 否则新建连接
	 * @return 连接, 新建连接失败时为 null
	 */
	public static synchronized XMPPConnection getConnection(boolean create) {
		// With create false the stored connection is returned even when it is null or
		// disconnected.
		if (!create || (connection != null && connection.isConnected())) {
			return connection;
		}
		ProviderManager.getInstance().addIQProvider("query", SHARE_SCREEN_NAMESPACE, new ShareScreenProvider());
		ConnectionConfiguration config = new ConnectionConfiguration(XMPPConfig.xmppIP, XMPP_PORT,
				XMPPConfig.xmppName);
		config.setReconnectionAllowed(true);
		XMPPConnection conn = new XMPPConnection(config);
		try {
			conn.connect();
		} catch (XMPPException e) {
			SmLog.e(TAG, "connect " + XMPPConfig.xmppIP + ":" + XMPP_PORT + " failed: " + e.getMessage());
			// On failure the previously stored connection, if any, stays in place, but this caller
			// gets null.
			return null;
		}
		connection = conn;
		return connection;
	}

	/**
	 * 把 &lt;query xmlns="com.torsazo.ott.multiscreens.switching"&gt;&lt;base64Value&gt;..&lt;/base64Value&gt;&lt;/query&gt;
	 * 解析为 ShareScreen
	 */
	public static class ShareScreenProvider implements IQProvider {

		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			ShareScreen iq = new ShareScreen();
			int event = parser.next();
			while (event != XmlPullParser.END_DOCUMENT
					&& !(event == XmlPullParser.END_TAG && "query".equals(parser.getName()))) {
				if (event == XmlPullParser.START_TAG && "base64Value".equals(parser.getName())) {
					iq.setBase64String(parser.nextText());
				}
				event = parser.next();
			}
			return iq;
		}
	}
}
