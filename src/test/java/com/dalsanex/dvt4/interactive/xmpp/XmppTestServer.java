package com.dalsanex.dvt4.interactive.xmpp;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * The XMPP server of the tests: Debian's prosody (installed by .ci/run) with src/test/resources/prosody, on
 * 127.0.0.1:5222, domain "localhost". Started here unless already running (.ci/run starts it too); accounts are
 * registered in-band, password "111111" as the app logs in.
 */
public final class XmppTestServer {

	public static final String DOMAIN = "localhost";
	public static final String PASSWORD = "111111";

	private XmppTestServer() {
	}

	public static synchronized void ensureRunning() throws Exception {
		if (listening()) {
			return;
		}
		File config = new File(XmppTestServer.class.getResource("/prosody/prosody.cfg.lua").toURI());
		new ProcessBuilder("prosody", "--config", config.getAbsolutePath())
				.redirectErrorStream(true)
				.redirectOutput(new File(System.getProperty("java.io.tmpdir"), "prosody-aijiatv.log"))
				.start();
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(100);
		}
		if (!listening()) {
			throw new IllegalStateException("prosody did not start on 127.0.0.1:5222");
		}
	}

	private static boolean listening() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", ConnectionUtils.XMPP_PORT), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** A connection of another terminal, not yet logged in. */
	public static XMPPConnection connect() throws XMPPException {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", ConnectionUtils.XMPP_PORT, DOMAIN));
		c.connect();
		return c;
	}

	/** Registers the user unless the account exists. */
	public static void register(String user) throws Exception {
		ensureRunning();
		XMPPConnection c = connect();
		try {
			new AccountManager(c).createAccount(user, PASSWORD);
		} catch (XMPPException e) {
			if (e.getXMPPError() == null || !"conflict".equals(e.getXMPPError().getCondition())) {
				throw e;
			}
		} finally {
			c.disconnect();
		}
	}
}
