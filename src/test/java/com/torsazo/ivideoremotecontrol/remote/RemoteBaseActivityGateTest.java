/*
 * Drives RemoteBaseActivity against a local GateServer, with the HttpTool addresses pointed at it
 * and the outer-gate flag on. Each box is matched by handing the screen either a scanned code or a
 * card number with captcha, followed by the naming dialog. The tests check the gate's pairings,
 * the match preferences and the rows of the device list. setUp clears the match preferences before
 * the activity is built, and tearDown clears them and the flag again, as both outlive a test.
 */
package com.torsazo.ivideoremotecontrol.remote;

import static com.dalsanex.dvt4.logic.portal.UsercenterTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.ivideoremotecontrol.R;
import com.zxing.activity.CaptureActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.gate.GateServer;

/** Match and unmatch set-top boxes through the internet gate from the remote screen's matched list. */
@RunWith(RobolectricTestRunner.class)
public class RemoteBaseActivityGateTest {

	/**
	 * Card numbers the gate knows; setUp registers them with the captchas A1B2 and C3D4.
	 */
	private static final String CARD1 = "8591000000000001";
	private static final String CARD2 = "8591000000000002";

	private GateServer gate;
	private RemoteBaseActivity remote;

	@Before
	public void setUp() throws Exception {
		gate = GateServer.start();
		HttpTool.GATE_ADDRESS = gate.url();
		HttpTool.UPLOAD_ADDRESS = gate.url();
		gate.addBox(CARD1, "A1B2", null);
		gate.addBox(CARD2, "C3D4", null);
		// a build with the internet gate
		AppConfig.isOpenOuterGate = true;
		PreferenceService.putString("matchlist", "");
		PreferenceService.putBoolean("hasmatched", false);
		// The activity is built only after the preferences are emptied, so its list starts with no
		// rows.
		remote = Robolectric.buildActivity(RemoteBaseActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		AppConfig.isOpenOuterGate = false;
		PreferenceService.putString("matchlist", "");
		PreferenceService.putString("matchca", "");
		PreferenceService.putString("matchkey", "");
		PreferenceService.putBoolean("hasmatched", false);
		gate.stop();
	}

	/** Opens the scanner from the menu, "scans" the code and hands its answer back to the remote screen. */
	private void scan(String code) {
		remote.findViewById(R.id.ll_add_scan).performClick();
		// The menu item starts the scanner for a result; the same intent is used to build the
		// scanner and to route its result back.
		Intent open = shadowOf(remote).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), open.getComponent().getClassName());
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();
		((EditText) scanner.findViewById(com.torsazo.sanping.master.fujian.aijiatv.R.id.zxing_capture_text)).setText(code);
		scanner.findViewById(com.torsazo.sanping.master.fujian.aijiatv.R.id.zxing_capture_ok).performClick();
		// receiveResult hands the scanner's result code and Intent to the remote screen as an
		// activity result.
		shadowOf(remote).receiveResult(open, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	/** Types a card number and captcha on the card binding screen and hands its answer back. */
	private void bindCard(String cardno, String captcha) {
		remote.findViewById(R.id.ll_add_smartcard).performClick();
		Intent open = shadowOf(remote).getNextStartedActivityForResult().intent;
		Activity binder = Robolectric.buildActivity(ImportCardNumberActivity.class, open).setup().get();
		((EditText) binder.findViewById(R.id.et_import_card_number)).setText(cardno);
		((EditText) binder.findViewById(R.id.et_import_captcha)).setText(captcha);
		binder.findViewById(R.id.btn_import_card_ok).performClick();
		shadowOf(remote).receiveResult(open, shadowOf(binder).getResultCode(), shadowOf(binder).getResultIntent());
	}

	/** Names the matched box in the dialog that follows a match (or renames a row). */
	private void name(String stbName) throws InterruptedException {
		// Waits for a showing dialog before typing; the idle after OK runs what the click posted
		// to the main looper.
		until("the name dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etInput)).setText(stbName);
		dialog.findViewById(R.id.btnInputOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int position) {
		ListView list = (ListView) remote.findViewById(R.id.lst_devices);
		// Each row is built fresh from the adapter, so it reflects the list's current data rather
		// than a view on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private String rowText(int position) {
		View row = row(position);
		return ((TextView) row.findViewById(R.id.tv_cacard)).getText() + " " + ((TextView) row.findViewById(R.id.tv_cacardNum)).getText();
	}

	private int rows() {
		ListAdapter adapter = ((ListView) remote.findViewById(R.id.lst_devices)).getAdapter();
		return adapter.getCount();
	}

	@Test
	public void scannedCodeAndCardNumberMatchThroughTheGateThenSwitchRenameAndUnmatchInTheList() throws Exception {
		scan("http://gate.example/qr?a=x&cardno=" + CARD1 + "&captcha=A1B2");
		name("卧室");
		assertEquals(CARD1, PreferenceService.getString("matchca"));
		String key1 = PreferenceService.getString("matchkey");
		// The key saved for the match is the one the gate holds for that pairing.
		assertEquals(gate.pairings.values().iterator().next(), key1);
		assertEquals(1, rows());
		assertEquals("卧室 CA卡号：" + CARD1, rowText(0));
		assertEquals("卧室", ((TextView) remote.findViewById(R.id.remoteTitle)).getText().toString());

		// a second box, by its card number: the phone now drives that one
		bindCard(CARD2, "C3D4");
		// An empty name leaves the default, which the row below shows as 客厅.
		name("");
		assertEquals(CARD2, PreferenceService.getString("matchca"));
		assertEquals(2, gate.pairings.size());
		// newest first
		assertEquals(2, rows());
		assertEquals("客厅 CA卡号：" + CARD2, rowText(0));
		assertEquals("卧室 CA卡号：" + CARD1, rowText(1));

		// tapping the first box's row switches back to it, with its own key
		ListView list = (ListView) remote.findViewById(R.id.lst_devices);
		// Clicking row 1, the older box, makes it current again with the key saved for it when it
		// was matched.
		list.performItemClick(row(1), 1, 1);
		assertEquals(CARD1, PreferenceService.getString("matchca"));
		assertEquals(key1, PreferenceService.getString("matchkey"));

		// rename the second box
		row(0).findViewById(R.id.tv_remote_rename).performClick();
		name("书房");
		assertEquals("书房 CA卡号：" + CARD2, rowText(0));

		// delete the current one: the gate forgets the pairing and the other box becomes current
		row(1).findViewById(R.id.tv_remote_delete).performClick();
		// the confirmation's buttons answer a touch
		ShadowDialog.getLatestDialog().findViewById(com.torsazo.sanping.master.fujian.aijiatv.R.id.btnOK)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The unmatch goes through the gate, so the test waits for the row count to drop before
		// checking.
		until("the unmatch", () -> rows() == 1);
		assertEquals(1, gate.pairings.size());
		// The remaining pairing is not the first card's, and matchlist now starts with the second
		// card followed by %.
		assertFalse(gate.pairings.keySet().iterator().next().startsWith(CARD1));
		assertEquals(CARD2, PreferenceService.getString("matchca"));
		assertEquals("书房 CA卡号：" + CARD2, rowText(0));
		assertTrue(PreferenceService.getString("matchlist").startsWith(CARD2 + "%"));
	}

	@Test
	public void aFourthBoxMatchedUnmatchesTheOldestAtTheGate() throws Exception {
		// Each pass registers a card with the gate, binds it and keeps the default name, four
		// boxes in all.
		for (String card : new String[] {CARD1, CARD2, "8591000000000003", "8591000000000004"}) {
			gate.addBox(card, "E5F6", null);
			bindCard(card, "E5F6");
			name("");
		}
		// The list keeps three rows, and the gate drops the first card's pairing, the oldest, some
		// time later, so the test waits for that.
		assertEquals(3, rows());
		until("the oldest box unmatched at the gate", () -> gate.pairings.size() == 3);
		assertFalse(gate.pairings.keySet().toString().contains(CARD1));
	}

	@Test
	public void aCodeTheGateRefusesShowsItsErrorAndMatchesNothing() throws Exception {
		// With a wrong captcha the gate refuses the match: the screen shows error_42001 as a
		// toast, and nothing is paired, saved or listed.
		scan("http://gate.example/qr?a=x&cardno=" + CARD1 + "&captcha=WRONG");
		until("the gate's answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals(remote.getString(com.dalsanex.dvt4.logic.R.string.error_42001), ShadowToast.getTextOfLatestToast());
		assertTrue(gate.pairings.isEmpty());
		assertFalse(PreferenceService.getBoolean("hasmatched"));
		assertEquals(0, rows());
	}

	/** A code whose third '=' part has no '&' gives all of that part as the card number. */
	@Test
	public void aCodeWithNoAmpersandAfterTheCardNumberStillMatches() throws Exception {
		// Split on '=', this code's third part is the card number with no '&' after it.
		scan("http://gate.example/qr?a=x&cardno=" + CARD2 + "=C3D4");
		name("");
		assertEquals(CARD2, PreferenceService.getString("matchca"));
	}
}
