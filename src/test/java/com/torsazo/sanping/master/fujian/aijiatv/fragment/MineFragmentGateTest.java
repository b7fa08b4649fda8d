/*
 * Binds a card through a local GateServer, reached by pointing HttpTool.GATE_ADDRESS at it. In the
 * first test the card number and captcha are typed on the binding screen opened from the Mine tab.
 * It then expects the success toast and the stored card, key and match list, and afterwards binds
 * a second card from a scanned code. The second test calls HttpTool.match on its own thread with a
 * wrong captcha and checks that it returns false with the error toast. Shared preference keys and
 * HttpTool.scanOrBind are reset in finally.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import static com.torsazo.sanping.master.fujian.aijiatv.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.ivideoremotecontrol.remote.ImportCardNumberActivity;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.views.Footer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.gate.GateServer;

/** From the Mine tab: a card number typed on the card binding screen matches the box through the gate. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentGateTest {

	@Test
	public void aCardBoundFromTheMineTabMatchesThroughTheGate() throws Exception {
		GateServer gate = GateServer.start();
		HttpTool.GATE_ADDRESS = gate.url();
		gate.addBox("8591000000000002", "C3D4", null);
		// An empty match list makes the new pairing its only entry, which the exact string check
		// below relies on.
		PreferenceService.putString("matchlist", "");
		try {
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			home.onClickType(Footer.MINE);
			// Idles the main looper so the Mine fragment is attached before its views are looked
			// up.
			shadowOf(Looper.getMainLooper()).idle();
			home.findViewById(R.id.frg_mine_bind).performClick();
			Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
			Activity binder = Robolectric.buildActivity(ImportCardNumberActivity.class, open).setup().get();
			((EditText) binder.findViewById(R.id.et_import_card_number)).setText("8591000000000002");
			((EditText) binder.findViewById(R.id.et_import_captcha)).setText("C3D4");
			binder.findViewById(R.id.btn_import_card_ok).performClick();
			// The two activities are built separately, so the binder's result is handed back to
			// home with receiveResult.
			shadowOf(home).receiveResult(open, shadowOf(binder).getResultCode(), shadowOf(binder).getResultIntent());

			// The match runs off the main thread and reports through a toast, so the test idles
			// and sleeps in 20 ms steps for up to 20 s.
			long end = System.currentTimeMillis() + 20000;
			while (!home.getString(R.string.matched_list_match_success).equals(ShadowToast.getTextOfLatestToast())
					&& System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals(home.getString(R.string.matched_list_match_success), ShadowToast.getTextOfLatestToast());
			// The gate holds one pairing here, and its key is the value the app must store.
			String key = gate.pairings.values().iterator().next();
			assertEquals("8591000000000002", PreferenceService.getString("matchca"));
			assertEquals(key, PreferenceService.getString("matchkey"));
			// The match list entry joins card, key and room name with percent signs.
			assertEquals("8591000000000002%" + key + "%客厅", PreferenceService.getString("matchlist"));

			// a scanned code whose third '=' part has no '&' gives all of that part as the card number
			gate.addBox("8591000000000004", "G7H8", null);
			home.findViewById(R.id.frg_mine_scan).performClick();
			open = shadowOf(home).getNextStartedActivityForResult().intent;
			// Splitting the scanned text on '=' gives .../qr?a, x&cardno, 8591000000000004 and
			// G7H8, so the card number is 8591000000000004.
			shadowOf(home).receiveResult(open, Activity.RESULT_OK,
					new Intent().putExtra("result", "http://gate.example/qr?a=x&cardno=8591000000000004=G7H8"));
			idleUntil("the scanned box", () -> "8591000000000004".equals(PreferenceService.getString("matchca")));
			assertEquals("8591000000000004", PreferenceService.getString("matchca"));
		} finally {
			gate.stop();
			// The match keys are cleared even on failure, so later tests start unmatched.
			PreferenceService.putString("matchlist", "");
			PreferenceService.putString("matchca", "");
			PreferenceService.putString("matchkey", "");
			PreferenceService.putBoolean("hasmatched", false);
		}
	}

	/** The card binding's match runs on a worker thread (MineFragment's task); a refusal must let it return. */
	@Test
	public void aWrongCaptchaSentFromAWorkerThreadIsRefusedAndTheThreadReturns() throws Exception {
		GateServer gate = GateServer.start();
		HttpTool.GATE_ADDRESS = gate.url();
		gate.addBox("8591000000000003", "E5F6", null);
		int from = HttpTool.scanOrBind;
		HttpTool.scanOrBind = 1; // the card binding screen
		try {
			final boolean[] matched = {true};
			// The one-element array carries the result out of the lambda. It starts true, so a
			// thread that never assigns fails the assertFalse below.
			Thread worker = new Thread(() -> matched[0] = HttpTool.match("8591000000000003", "0000"));
			// A daemon thread cannot keep the JVM alive if match never returns; join waits at most
			// 20 s.
			worker.setDaemon(true);
			worker.start();
			worker.join(20000);
			assertFalse("match() never returned", worker.isAlive());
			assertFalse(matched[0]);
			// The refusal is reported as the error_42007 toast.
			assertEquals(ApplicationManager.instance.getString(R.string.error_42007), ShadowToast.getTextOfLatestToast());
		} finally {
			gate.stop();
			HttpTool.scanOrBind = from;
			PreferenceService.putBoolean("hasmatched", false);
		}
	}
}
