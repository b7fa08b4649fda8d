/*
 * Drives the app's command layer over UDP against a SetTopBox started with its listener. It pushes
 * the playing VOD to the box, pulls the box's programme into the player, and checks that the
 * remote icon's device dialog lists the box. Once matched, the app also takes a push and a key
 * from the box and answers them. Result messages from the command layer reach the screen handler,
 * whose codes collect in messages, and the tests poll for those codes or for the next started
 * activity. Each test starts with a fixed city, the portal flags cleared and no DTO, and tearDown
 * puts the city and flags back.
 */
package com.dalsanex.dvt4.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.interactive.command.PullSYNCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.interactive.config.KeyMapping;
import com.dalsanex.dvt4.logic.portal.info.PortolInfo;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.dalsanex.dvt4.stb.StbManager;
import com.dalsanex.dvt4.stb.dto.MatchManager;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.google.gson.JsonObject;
import com.torsazo.ivideoremotecontrol.remote.MyVoiceActivity;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgOnPushHit;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.stb.SetTopBox;

import static com.dalsanex.dvt4.stb.dto.MatchManagerLanTest.startBoxAndListener;
import static com.dalsanex.dvt4.stb.dto.MatchManagerLanTest.stopBoxAndListener;
import static com.dalsanex.dvt4.stb.dto.MatchManagerLanTest.waitFor;

/**
 * Push and pull on the LAN against the set-top box stand-in: push what plays and pull what the box plays (the frames
 * the share dialog sends), and be the target of another terminal's push and keys. The player screen the program
 * opens is read from the started intent and the DTO it plays from PlayDTOManager.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandLanTest {
	private SetTopBox box;
	private String cityId;
	private String cityName;
	/**
	 * Holds isOpenSystem, isOpenLive and isOpenVod in that order so tearDown can restore them.
	 */
	private final boolean[] portalOpen = new boolean[3];
	private final List<Integer> messages = new ArrayList<>();
	/**
	 * Runs on the main looper and records each message's what, so waitForMessage can find it.
	 */
	private final Handler screen = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(msg.what);
		}
	};

	@Before
	public void setUp() {
		box = startBoxAndListener();
		// the city chosen at the first start; the portal is opened again by the share controller
		cityId = PreferenceService.getLocationId();
		cityName = PreferenceService.getLocationName();
		// Every test gets the same fixed city, and the values read just before are written back in
		// tearDown.
		PreferenceService.setLocationId("350200");
		PreferenceService.setLocationName("厦门");
		portalOpen[0] = PortolInfo.isOpenSystem;
		portalOpen[1] = PortolInfo.isOpenLive;
		portalOpen[2] = PortolInfo.isOpenVod;
		PortolInfo.isOpenSystem = false;
		PortolInfo.isOpenLive = false;
		PortolInfo.isOpenVod = false;
		// With no DTO set, nothing plays until a test sets one or a pull fills it.
		PlayDTOManager.getInstance().setDto(null);
	}

	@After
	public void tearDown() {
		stopBoxAndListener(box);
		PreferenceService.setLocationId(cityId);
		PreferenceService.setLocationName(cityName);
		PortolInfo.isOpenSystem = portalOpen[0];
		PortolInfo.isOpenLive = portalOpen[1];
		PortolInfo.isOpenVod = portalOpen[2];
	}

	/** The next activity the app starts, waiting for it. */
	private Intent nextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity takes the intent off the queue, so each call yields a
				// later start.
				next[0] = shadowOf(ApplicationManager.instance).getNextStartedActivity();
				return next[0] != null;
			}
		}, 30000);
		return next[0];
	}

	private void waitForMessage(final int what) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return messages.contains(what);
			}
		}, 10000);
	}

	/** Sends as the share dialog does for a box of the LAN list (way 1, its address). */
	private void send(AbsCommand command) {
		command.way = CommandConfig.WAY_BY_UDP;
		command.dstIp = "127.0.0.1";
		command.dstPort = CommandConfig.UDP_PORT;
		// Setting curHandler before sending routes result messages such as
		// MSG_COMMAND_PUSH_SUCCESS to screen, and so into messages.
		CommandManager.curHandler = screen;
		CommandManager.sendCommand(command);
	}

	@Test
	public void pushOfThePlayingVodReachesTheBoxAndAPullPlaysTheBoxProgramme() throws Exception {
		BeanProgram program = new BeanProgram();
		program.programID = "1001";
		BeanProgramItem item = new BeanProgramItem();
		item.programID = "1001";
		item.movieAssertID = "MA100101";
		item.movieProviderID = "standin";
		PlayDTOManager.getInstance().setDto(new VodDTO(program, item, "0"));

		// getParam(1) turns the playing VOD into the push JSON, which carries the item's
		// movieAssertID as assetID.
		send(new PushSYNCommand(ApplicationManager.instance,
				PlayDTOManager.getInstance().getDto().getParam(1).toString().getBytes()));
		// Waits up to 5 seconds for a frame with command code 0x06, the push.
		SetTopBox.Frame push = box.await(0x06, 5000);
		assertEquals("MA100101", push.json().getAsJsonObject("parameters").get("assetID").getAsString());
		waitForMessage(CommonMsgCode.MSG_COMMAND_PUSH_SUCCESS);

		// Clearing the DTO shows that the pull, not the earlier push, fills it.
		PlayDTOManager.getInstance().setDto(null);
		// Command "2" with empty parameters asks the box what it plays; the box still holds the
		// pushed VOD, so programme 1001 with item MA100101 comes back.
		send(new PullSYNCommand(ApplicationManager.instance, "{\"command\":\"2\",\"parameters\":\"\"}".getBytes()));
		Intent player = nextStarted();
		assertEquals(VodDetailActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("1001", player.getStringExtra("ProgramId"));
		VodDTO pulled = (VodDTO) PlayDTOManager.getInstance().getDto();
		assertEquals("1001", pulled.getProgramId());
		assertEquals("MA100101", pulled.getCurrentItem().movieAssertID);
		waitForMessage(CommonMsgCode.MSG_COMMAND_PULL_SUCCESS);
	}

	@Test
	public void aPullOfTheBoxsSecondEpisodeOpensThePlayerAtThatEpisodeAndOffset() throws Exception {
		JsonObject playing = new JsonObject();
		playing.addProperty("type", "2");
		playing.addProperty("assetID", "MA200102");
		playing.addProperty("providerID", "standin");
		playing.addProperty("offset_time", "30");
		// The box plays asset MA200102 at offset "30", and the pull is expected to open programme
		// 2001 at EpisodeIndex "1" with SeekPos 30 × 1000 = 30000.
		box.play(playing);
		send(new PullSYNCommand(ApplicationManager.instance, "{\"command\":\"2\",\"parameters\":\"\"}".getBytes()));
		Intent player = nextStarted();
		assertEquals("2001", player.getStringExtra("ProgramId"));
		assertEquals("1", player.getStringExtra("EpisodeIndex"));
		assertEquals(30000, player.getIntExtra("SeekPos", 0));
	}

	@Test
	public void aPullOfABoxThatPlaysNothingTellsTheScreen() throws Exception {
		send(new PullSYNCommand(ApplicationManager.instance, "{\"command\":\"2\",\"parameters\":\"\"}".getBytes()));
		// setUp left no DTO and this box plays nothing, so the screen gets
		// MSG_COMMAND_PULL_NO_PROGRAM and the DTO stays null.
		waitForMessage(CommonMsgCode.MSG_COMMAND_PULL_NO_PROGRAM);
		assertEquals(null, PlayDTOManager.getInstance().getDto());
	}

	@Test
	public void theHomeHeadersRemoteIconListsTheBoxInTheDeviceDialog() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// The remote icon in the home header opens the device dialog, whose grid is then polled
		// until it lists exactly one box.
		home.get().findViewById(R.id.img_remote).performClick();
		Dialog devices = ShadowDialog.getLatestDialog();
		final GridView boxes = (GridView) devices.findViewById(R.id.gv_body_family_members);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return boxes.getAdapter().getCount() == 1;
			}
		}, 10000);
		assertTrue(devices.isShowing());
		devices.dismiss();
		// Runs the activity's lifecycle to its end so it does not outlive the test.
		home.pause().stop().destroy();
	}

	private void match() throws Exception {
		// Pairs with the box and waits for MSG_COMMAND_MATCH_ACK before the box sends anything.
		MatchManager.getInstance().matchNew(ApplicationManager.instance, screen);
		waitForMessage(CommonMsgCode.MSG_COMMAND_MATCH_ACK);
	}

	@Test
	public void aPushFromAnotherTerminalAsksAndAcceptedPlaysTheChannel() throws Exception {
		match();

		// The box pushes live channel 101 (type "1") as a frame with code 0x06.
		box.send(0x06, "{\"appUrl\":\"\",\"command\":\"1\",\"parameters\":{\"type\":\"1\",\"tv_ProgramNumber\":101}}"
				.getBytes(StandardCharsets.UTF_8));
		Intent hint = nextStarted();
		assertEquals("android.intent.action.DlgOnPushHit", hint.getAction());
		// The answer reaches the box as code 0x86, the push code with its high bit set, and
		// carries result "1".
		JsonObject ack = box.await(0x86, 5000).json();
		assertEquals("1", ack.getAsJsonObject("parameters").get("result").getAsString());

		DlgOnPushHit dialog = Robolectric.buildActivity(DlgOnPushHit.class, hint).setup().get();
		assertEquals("是否接收127.0.0.1分享的节目？",
				((TextView) dialog.findViewById(R.id.tvDlgSCTitle)).getText().toString());
		// Accepting finishes the dialog and then starts LiveDetailActivity with a LiveDTO for
		// channel 101.
		dialog.findViewById(R.id.tvPullfamily_ok).performClick();
		assertTrue(dialog.isFinishing());

		Intent player = nextStarted();
		assertEquals(LiveDetailActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("101", ((LiveDTO) PlayDTOManager.getInstance().getDto()).getChannel().channelID);
	}

	@Test
	public void aKeyFromAnotherTerminalReachesTheFrontScreenAndIsAcknowledged() throws Exception {
		match();
		MyVoiceActivity front = Robolectric.buildActivity(MyVoiceActivity.class).setup().get();
		final EditText words = (EditText) front.findViewById(com.torsazo.ivideoremotecontrol.R.id.edt_voice_words);
		// The focused field receives the key, so KEYCODE_NUM5 shows up as the text "5".
		words.requestFocus();

		// The key code travels as a 4-byte big-endian int, which is ByteBuffer's default order.
		box.send(0x02, ByteBuffer.allocate(4).putInt(KeyMapping.KEYCODE_NUM5).array());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "5".equals(words.getText().toString());
			}
		}, 10000);
		// Code 0x82 is the key code 0x02 with its high bit set, and its int value 1 acknowledges
		// the key.
		assertEquals(1, box.await(0x82, 5000).intValue());
	}

	@Test
	public void aPushWithoutAMatchFromAWorkerThreadReturnsAndToasts() throws Exception {
		boolean matched = PreferenceService.getBoolean("hasmatched");
		// Marks the app as unmatched; the earlier value is put back in finally.
		PreferenceService.putBoolean("hasmatched", false);
		try {
			Thread worker = new Thread(new Runnable() {
				public void run() {
					StbManager.getInstance().push();
				}
			});
			// A daemon thread, so a hung push() cannot keep the JVM alive after the test.
			worker.setDaemon(true);
			worker.start();
			// push() must return within 5 seconds on a plain thread that has no looper.
			worker.join(5000);
			assertFalse("push() hung its thread", worker.isAlive());
			// The worker's toast lands on the main looper, which is idled before the text is read;
			// the text asks the user to pair with the set-top box first.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("请先与机顶盒配对！", ShadowToast.getTextOfLatestToast());
		} finally {
			PreferenceService.putBoolean("hasmatched", matched);
		}
	}
}
