/*
 * Drives the remote control screen under Robolectric against a set-top box started on this
 * machine, and checks what reaches the box when a key is pressed, voice text comes back and a
 * channel is tapped. setUp starts the box and its listener, keeps the old stb_ip value and points
 * stb_ip at 127.0.0.1. tearDown stops the box and writes the old value back. Each test builds a
 * fresh RemoteBaseActivity after that, then reads box frames by type: await waits for one, and
 * frames lists those received so far.
 */
package com.torsazo.ivideoremotecontrol.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.system.PreferenceService;
import com.google.gson.JsonObject;
import com.torsazo.ivideoremotecontrol.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.stb.SetTopBox;

import static com.dalsanex.dvt4.stb.dto.MatchManagerLanTest.startBoxAndListener;
import static com.dalsanex.dvt4.stb.dto.MatchManagerLanTest.stopBoxAndListener;
import static com.dalsanex.dvt4.stb.dto.MatchManagerLanTest.waitFor;

/**
 * Key pad, text and channel push: the remote control screen on the LAN, with the set-top box stand-in as the box chosen from the list
 * (the share dialog stores its address in pref stb_ip).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteBaseActivityLanTest {
	/**
	 * Created in setUp and stopped in tearDown, so each test gets its own box.
	 */
	private SetTopBox box;
	private String stbIp;

	@Before
	public void setUp() {
		box = startBoxAndListener();
		// Kept so tearDown can restore it, because the loopback address written next is what sends
		// the screen's frames to the box started above.
		stbIp = PreferenceService.getString("stb_ip");
		PreferenceService.putString("stb_ip", "127.0.0.1");
	}

	@After
	public void tearDown() {
		stopBoxAndListener(box);
		PreferenceService.putString("stb_ip", stbIp);
	}

	@Test
	public void okAndADigitOnTheKeyPadReachTheBoxAsKeyFrames() throws Exception {
		RemoteBaseActivity remote = Robolectric.buildActivity(RemoteBaseActivity.class).setup().get();
		// one key after the other, as a thumb presses them
		remote.findViewById(R.id.remoteBtnOK).performClick();
		// await waits up to 10000 ms for a frame of type 0x02 and returns its value. The OK press
		// is confirmed before the digit is pressed, so the two frames arrive in a known order.
		assertEquals(13, box.await(0x02, 10000).intValue());
		remote.findViewById(R.id.remoteBtn_5).performClick();
		// Polls until two frames of type 0x02 have arrived, so index 1 below is the digit's frame
		// and index 0 the OK frame checked above.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return box.frames(0x02).size() == 2;
			}
		}, 10000);
		assertEquals(6, box.frames(0x02).get(1).intValue());
	}

	@Test
	public void wordsFromTheVoiceInputGoToTheBoxAsText() throws Exception {
		RemoteBaseActivity remote = Robolectric.buildActivity(RemoteBaseActivity.class).setup().get();
		((ViewPager) remote.findViewById(R.id.remoteButtonViewPager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		remote.findViewById(R.id.remoteBtnVoiceInput).performClick();
		// The click starts the voice screen by intent. The test answers that intent with one
		// recognised string under EXTRA_RESULTS, the way a recogniser returns its result.
		Intent voice = shadowOf(remote).getNextStartedActivity();
		assertEquals(MyVoiceActivity.class.getName(), voice.getComponent().getClassName());
		ArrayList<String> words = new ArrayList<>(Arrays.asList("你好电视"));
		shadowOf(remote).receiveResult(voice, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, words));

		// The text frame (type 0x03) is decoded as GBK, so the string must survive that encoding
		// unchanged.
		assertEquals("你好电视", box.await(0x03, 10000).text(Charset.forName("GBK")));
	}

	@Test
	public void tappingAChannelPushesItToTheBox() throws Exception {
		// A one-element array lets the lambda set the flag. The |= keeps it true once the
		// init-success code has been seen, whatever messages follow.
		final boolean[] live = new boolean[1];
		OnPortalCallBackListener started = (cls, code, data, keys) -> live[0] |= code == CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS;
		LiveManager.getInstance().addListener(started);
		// Live data is loaded and awaited (up to 20000 ms) before the screen is built. The
		// listener is removed afterwards so it does not outlive the test.
		LiveManager.getInstance().initLive();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return live[0];
			}
		}, 20000);
		LiveManager.getInstance().removeListener(started);

		RemoteBaseActivity remote = Robolectric.buildActivity(RemoteBaseActivity.class).setup().get();
		remote.findViewById(R.id.remoteTabChannel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) remote.findViewById(R.id.fragment_gridview_cgcontent);
		// The item at position 1 is kept so the pushed frame can be compared with its serviceID
		// and freq.
		BeanChannelList channel = (BeanChannelList) grid.getItemAtPosition(1);
		// performItemClick returns true only when an item click listener handled the click, so
		// this also checks that the grid has one.
		assertTrue(grid.performItemClick(grid.getChildAt(1), 1, 1));

		// The push arrives as a type 0x06 frame whose JSON holds a parameters object; its fields
		// are all compared as strings.
		JsonObject pushed = box.await(0x06, 10000).json().getAsJsonObject("parameters");
		assertEquals("1", pushed.get("type").getAsString());
		assertEquals(channel.serviceID, pushed.get("tv_ProgramNumber").getAsString());
		assertEquals(channel.freq, pushed.get("tv_freq").getAsString());
	}
}
