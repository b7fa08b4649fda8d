package com.dalsanex.dvt4.interactive.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.CommandFactory;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.portal.PortalATestSupport;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.dalsanex.dvt4.system.PreferenceService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.ShareScreen;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kobjects.base64.Base64;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J35: XMPP login with the portal user, a family member's presence, and a share-screen IQ from it, on prosody. */
@RunWith(RobolectricTestRunner.class)
public class XmppFamilyGateTest {

	private static void until(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void portalUserLogsInSeesTheFamilySetTopBoxAndItsPushOpensThePlayer() throws Exception {
		XmppServerGate.register("zhangsan");
		XmppServerGate.register("lisi");
		Application app = RuntimeEnvironment.getApplication();

		// the app has started: portal system (with its city), live and VOD, then the user logged in
		PortalATestSupport screen = new PortalATestSupport();
		PreferenceService.putString("LocalName", "福州");
		PreferenceService.putString("LocalCode", "350100");
		PLSystemManager.getInstance().addListener(screen);
		PLSystemManager.getInstance().initPLSystem();
		screen.await(983062);
		PLSystemManager.getInstance().removeListener(screen);
		LiveManager.getInstance().addListener(screen);
		LiveManager.getInstance().initLive();
		screen.await(983063);
		LiveManager.getInstance().removeListener(screen);
		VodManager.getInstance().addListener(screen);
		VodManager.getInstance().initVod();
		screen.await(983064);
		VodManager.getInstance().removeListener(screen);
		screen = new PortalATestSupport();
		UserManager.getInstance().addListener(screen);
		JSONObject login = new JSONObject().put("user", "zhangsan").put("password", StringUtil.digestPassword("abc123"))
				.put("protected", "1").put("drmInfo", "");
		UserManager.getInstance().login(login.toString());
		screen.await(983042);
		UserManager.getInstance().removeListener(screen);
		// the set-top box that a family member's binding chat named earlier
		PreferenceService.putString("xmpp.username", "lisi");

		// as the login screen does on success, with the addresses of the portal's config
		app.sendBroadcast(new Intent("com.dalsanex.dvt4.xmpp.LoginXMPPReceiver").setPackage(app.getPackageName())
				.putExtra("xmpp_host", "127.0.0.1").putExtra("xmpp_hostname", XmppServerGate.DOMAIN)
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
		Robolectric.buildService(XMPPIQReceiverService.class, iqService).create();

		// the family member's set-top box comes online
		XMPPConnection stb = XmppServerGate.connect();
		List<ShareScreen> answers = new CopyOnWriteArrayList<>();
		stb.addPacketListener(p -> {
			if (p instanceof ShareScreen) {
				answers.add((ShareScreen) p);
			}
		}, new PacketTypeFilter(IQ.class));
		stb.login("lisi", XmppServerGate.PASSWORD, "8_stb1");
		until("the set-top box's presence", () -> XMPPConfig.isXmppAvailable);
		assertEquals("lisi@localhost/8_stb1", PreferenceService.getString("xmpp.to"));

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
		assertEquals("android.intent.action.VodDetailActivity", player.getAction());
		assertEquals("1001", player.getStringExtra("ProgramId"));
		VodDTO dto = (VodDTO) PlayDTOManager.getInstance().getDto();
		assertEquals("1001", dto.getProgramId());
		// and the phone's acknowledgement went back to it
		until("the push acknowledgement", () -> !answers.isEmpty());
		String ack = new String(CommandFactory.parsePacket(Base64.decode(answers.get(0).getBase64String())).extras);
		assertEquals("1", new JSONObject(ack).getJSONObject("parameters").getString("result"));
		stb.disconnect();
		phone.disconnect();
		CommandConfig.couldBePush = CommandConfig.HINT_PUSH;
	}
}
