package com.dalsanex.dvt4.stb.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.HeartManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.interactive.udp.UDPBroadcastSocket;
import com.dalsanex.dvt4.stb.DlnaDeviceInfo;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.dalsanex.dvt4.system.ApplicationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.stb.SetTopBox;

/**
 * The phone finds the set-top box stand-in on the LAN (the broadcast setting points at 127.0.0.1), lists it,
 * keeps it while the heartbeat is answered and drops it once the box is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchManagerLanTest {
	private SetTopBox box;

	/**
	 * Starts the box and the phone's UDP listener the way HomeActivity does. The box takes a free port, which the
	 * port setting follows, so that runs side by side on one machine do not answer each other.
	 */
	public static SetTopBox startBoxAndListener() {
		CommandManager.ctx = ApplicationManager.instance;
		DlnaDeviceManager.getInstance().reset();
		SetTopBox box = SetTopBox.start(0);
		CommandConfig.UDP_PORT = box.port();
		new Thread(new Runnable() {
			@Override
			public void run() {
				UDPBroadcastSocket.getInstance().startListen(ApplicationManager.instance);
			}
		}).start();
		return box;
	}

	public static void stopBoxAndListener(SetTopBox box) {
		HeartManager.getInstance().stopHeartThread();
		UDPBroadcastSocket.getInstance().stopListen();
		box.stop();
		CommandManager.curHandler = null;
		CommandConfig.UDP_PORT = SetTopBox.PORT;
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Before
	public void setUp() {
		box = startBoxAndListener();
	}

	@After
	public void tearDown() {
		stopBoxAndListener(box);
	}

	@Test
	public void matchListsTheBoxAndTheHeartbeatKeepsItUntilTheBoxStops() throws Exception {
		final List<Integer> messages = new ArrayList<>();
		Handler screen = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
		MatchManager.getInstance().matchNew(ApplicationManager.instance, screen);
		final List<DlnaDeviceInfo> devices = DlnaDeviceManager.getInstance().getmList();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return messages.contains(CommonMsgCode.MSG_COMMAND_MATCH_ACK);
			}
		}, 10000);
		assertEquals(0x0A, box.frames(0x0A).get(0).command);
		assertEquals(1, devices.size());
		assertEquals("127.0.0.1", devices.get(0).getIp());
		assertEquals(SetTopBox.DEVICE_ID, devices.get(0).getDeviceID());
		assertEquals(SetTopBox.DEVICE_NAME + "的电视机", devices.get(0).getDeviceName());

		// more answered heartbeats than the four unanswered ones that drop a box
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return box.frames(0x0D).size() >= 5;
			}
		}, 35000);
		assertEquals(1, devices.size());

		box.stop();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return devices.isEmpty();
			}
		}, 35000);
	}
}
