package com.dalsanex.dvt4.interactive.xmpp;

import static com.dalsanex.dvt4.logic.portal.UsercenterTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.interactive.CommandFactory;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.logic.portal.AESSD;
import com.dalsanex.dvt4.logic.portal.HMacSD;
import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.logic.portal.UsercenterTestSupport;
import com.dalsanex.dvt4.logic.portal.info.PortolInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.ShareScreen;
import org.jivesoftware.smack.util.PresenceUserManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kobjects.base64.Base64;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.gate.GateServer;

/** XMPP login with the portal user, a family member's presence, and a share-screen IQ from it, on prosody. */
@RunWith(RobolectricTestRunner.class)
public class XmppFamilyTest {

	/** The phone's connection stays cached in ConnectionUtils, and the user logged in: later tests start without them. */
	@After
	public void dropTheCachedConnection() throws Exception {
		XMPPConnection c = ConnectionUtils.getConnection(false);
		if (c != null && c.isConnected()) {
			c.disconnect();
		}
		Field cached = ConnectionUtils.class.getDeclaredField("connection");
		cached.setAccessible(true);
		cached.set(null, null);
		UserInfo.getInstance().logoutByLocal();
	}

	private ServiceController<XMPPIQReceiverService> iqReceiver;

	/** The app has started: portal system (with its city), live and VOD. */
	private static void portalStarted() throws Exception {
		PortalTestSupport screen = new PortalTestSupport();
		PreferenceService.setLocationName("福州");
		PreferenceService.setLocationId("350100");
		PLSystemManager.getInstance().addListener(screen);
		PLSystemManager.getInstance().initPLSystem();
		screen.await(CommonMsgCode.MSG_ACTION_INIT_SYSTEM_SUCCESS);
		PLSystemManager.getInstance().removeListener(screen);
		LiveManager.getInstance().addListener(screen);
		LiveManager.getInstance().initLive();
		screen.await(CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS);
		LiveManager.getInstance().removeListener(screen);
		VodManager.getInstance().addListener(screen);
		VodManager.getInstance().initVod();
		screen.await(CommonMsgCode.MSG_ACTION_INIT_VOD_SUCCESS);
		VodManager.getInstance().removeListener(screen);
	}

	/** The user logs in to the portal, and the login screen then starts the XMPP login; returns the phone's connection. */
	private XMPPConnection phoneLogsIn(Application app) throws Exception {
		XmppTestServer.register("zhangsan");
		XmppTestServer.register("lisi");
		UsercenterTestSupport.login("zhangsan", "abc123", "13800000001");

		// the reminder service that the app's start started is not the one looked at here
		shadowOf(app).clearStartedServices();
		// as the login screen does on success, with the addresses of the portal's config
		app.sendBroadcast(new Intent("com.dalsanex.dvt4.xmpp.LoginXMPPReceiver").setPackage(app.getPackageName())
				.putExtra("xmpp_host", "127.0.0.1").putExtra("xmpp_hostname", XmppTestServer.DOMAIN)
				.putExtra("xmpp_username", UserInfo.getInstance().getUserName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent loginService = shadowOf(app).getNextStartedService();
		assertEquals(LoginXmppService.class.getName(), loginService.getComponent().getClassName());
		Robolectric.buildService(LoginXmppService.class, loginService).create().startCommand(0, 1);
		until("the IQ service", () -> shadowOf(app).peekNextStartedService() != null);
		Intent iqService = shadowOf(app).getNextStartedService();
		assertEquals(XMPPIQReceiverService.class.getName(), iqService.getComponent().getClassName());
		XMPPConnection phone = ConnectionUtils.getConnection(false);
		assertTrue(phone.isAuthenticated());
		assertTrue(phone.getUser().startsWith("zhangsan@localhost/1_"));
		iqReceiver = Robolectric.buildService(XMPPIQReceiverService.class, iqService).create().startCommand(0, 1);
		return phone;
	}

	@Test
	public void portalUserLogsInSeesTheFamilySetTopBoxAndItsPushOpensThePlayer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String cityId = PreferenceService.getLocationId();
		String cityName = PreferenceService.getLocationName();
		boolean[] portalOpen = {PortolInfo.isOpenSystem, PortolInfo.isOpenLive, PortolInfo.isOpenVod};
		try {
			portalStarted();
			familyPushOpensThePlayer(app);
		} finally {
			// other tests start from the app's state before the portal was opened
			PreferenceService.setLocationId(cityId);
			PreferenceService.setLocationName(cityName);
			PortolInfo.isOpenSystem = portalOpen[0];
			PortolInfo.isOpenLive = portalOpen[1];
			PortolInfo.isOpenVod = portalOpen[2];
			CommandConfig.couldBePush = CommandConfig.HINT_PUSH;
		}
	}

	private void familyPushOpensThePlayer(Application app) throws Exception {
		// the set-top box that a family member's binding chat named earlier
		PreferenceService.putString("xmpp.username", "lisi");

		XMPPConnection phone = phoneLogsIn(app);

		// the family member's set-top box comes online
		XMPPConnection stb = XmppTestServer.connect();
		List<ShareScreen> answers = new CopyOnWriteArrayList<>();
		stb.addPacketListener(p -> {
			if (p instanceof ShareScreen) {
				answers.add((ShareScreen) p);
			}
		}, new PacketTypeFilter(IQ.class));
		stb.login("lisi", XmppTestServer.PASSWORD, "8_stb1");
		// (the earlier test's box may have left the flag set: wait for this presence's address)
		until("the set-top box's presence", () -> XMPPConfig.isXmppAvailable
				&& "lisi@localhost/8_stb1".equals(PreferenceService.getString("xmpp.to")));
		// and is listed online, as the family detail and the share dialog read it
		until("the box listed online", () -> PresenceUserManager.getInstance().getPresenceList().contains("lisi@localhost/8_stb1"));

		// it pushes a VOD episode to the phone, which plays what the family pushes (the settings' choice)
		CommandConfig.couldBePush = CommandConfig.PLAY_PUSH;
		JSONObject push = new JSONObject().put("appUrl", "").put("command", "1")
				.put("parameters", new JSONObject().put("type", "2").put("assetID", "MA100101")
						.put("providerID", "standin").put("offset_time", "0"));
		ShareScreen iq = new ShareScreen();
		iq.setType(IQ.Type.GET);
		iq.setTo(phone.getUser());
		iq.setBase64String(Base64.encode(new PushSYNCommand(app, push.toString().getBytes()).getBytes()));
		stb.sendPacket(iq);

		until("the player", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent player = shadowOf(app).getNextStartedActivity();
		assertEquals(VodDetailActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("1001", player.getStringExtra("ProgramId"));
		VodDTO dto = (VodDTO) PlayDTOManager.getInstance().getDto();
		assertEquals("1001", dto.getProgramId());
		// and the phone's acknowledgement went back to it
		until("the push acknowledgement", () -> !answers.isEmpty());
		String ack = new String(CommandFactory.parsePacket(Base64.decode(answers.get(0).getBase64String())).extras);
		assertEquals("1", new JSONObject(ack).getJSONObject("parameters").getString("result"));
		stb.disconnect();
		phone.disconnect();
	}

	/** A binding chat body as the family member's terminal sends it: AES ciphertext, then the 14-character check. */
	private static String chatBody(String plain) throws Exception {
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
				.digest(AESSD.AES_KEY_PLACEHOLDER.getBytes(StandardCharsets.UTF_8)), "AES"));
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(HMacSD.HMAC_KEY_PLACEHOLDER.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		StringBuilder code = new StringBuilder();
		for (byte b : mac.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
			code.append(String.format("%02x", b & 0xFF));
		}
		return java.util.Base64.getEncoder().encodeToString(aes.doFinal(plain.getBytes(StandardCharsets.UTF_8)))
				+ code.substring(0, 14);
	}

	@Test
	public void aFamilyMembersAgreeBindsItsBoxWhoseIqsStillArriveAfterTheNewLoginAndAMessageFailingItsCheckIsDropped() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceService.putString("xmpp.username", "");
		// matched to a box through the gate until then (binding unmatches it there)
		GateServer gate = GateServer.start();
		HttpTool.GATE_ADDRESS = gate.url();
		PreferenceService.putString("matchca", "8591000000000001");
		PreferenceService.putBoolean("hasmatched", true);
		PreferenceService.putString("matchlist", "8591000000000001%k1%客厅");
		XMPPConnection phone = phoneLogsIn(app);
		XMPPConnection stb = XmppTestServer.connect();
		stb.login("lisi", XmppTestServer.PASSWORD, "8_stb1");
		Chat chat = stb.getChatManager().createChat(phone.getUser(), null);

		String refuse = chatBody("{\"result\":\"refuse\",\"userName\":\"lisi\"}");
		chat.sendMessage(refuse.substring(0, refuse.length() - 14) + "00000000000000");
		chat.sendMessage(chatBody("{\"result\":\"agree\",\"userName\":\"lisi\"}"));

		until("the binding hint", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent hint = shadowOf(app).getNextStartedActivity();
		assertEquals("android.intent.action.MyBindHnitActivity", hint.getAction());
		assertTrue(hint.getBooleanExtra("succeed", false));
		assertEquals("lisi", PreferenceService.getString("xmpp.username"));
		assertEquals("", PreferenceService.getString("matchca"));
		assertFalse(PreferenceService.getBoolean("hasmatched"));
		assertEquals("", PreferenceService.getString("matchlist"));
		until("the phone's login again", () -> !XmppUtils.ismIsXmppLogining() && ConnectionUtils.getConnection(false) != phone
				&& ConnectionUtils.getConnection(false).isAuthenticated());

		// the login service's next round starts the share-screen service again, which then takes the bound box's IQs
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		until("the share-screen service started again", () -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(XMPPIQReceiverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		iqReceiver.startCommand(0, 2);
		ShareScreen iq = new ShareScreen();
		iq.setType(IQ.Type.GET);
		iq.setTo(ConnectionUtils.getConnection(false).getUser());
		iq.setBase64String("fiMAAAAB");
		stb.sendPacket(iq);
		until("the IQ as a command", () -> {
			for (Intent sent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) { // the XMPP thread may broadcast meanwhile
				if ("dvt.action.receiver".equals(sent.getAction()) && "lisi@localhost/8_stb1".equals(sent.getStringExtra("from"))) {
					return true;
				}
			}
			return false;
		});
		stb.disconnect();
		gate.stop();
	}
}
