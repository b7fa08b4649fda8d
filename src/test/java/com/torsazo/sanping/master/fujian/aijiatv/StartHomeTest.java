/*
 * Drives the start, home and update screens under Robolectric with the portal server that
 * TestMyApplication starts, and checks the texts each screen shows. await polls a condition every
 * 50 ms while idling the main looper, for up to 60000 ms. texts collects the text of every
 * visible, non-empty TextView under a view. The launcher path stops at the signature check, so
 * tests that need live or VOD data run that manager's init themselves and wait for its success
 * code before building HomeActivity. Tests that set the static AppConfig flag or hold a controller
 * undo that in finally.
 */
package com.torsazo.sanping.master.fujian.aijiatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.vod.VodHelper;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import android.os.Bundle;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.system.entity.DUpdateInfo;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.AppUpdateDlg;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.VodTabFragment;
import com.torsazo.sanping.master.fujian.aijiatv.views.Footer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

/** Start, update offered at start, home, live tab, VOD tab, act tab: the screens as the launcher and the footer open them, on the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

	/**
	 * Sleeps before each idle, so work started just before the call gets time to post its results.
	 * The final assertTrue checks once more, so a condition that turns true in the last round
	 * still passes.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * A view that is not VISIBLE hides its whole subtree, so hidden tabs and pages add nothing.
	 * Texts come in depth-first order, parent before children.
	 */
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out;
	}

	@Test
	public void launcherRefusesThisBuildsSignature() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The manifest's launch intent starts StartActivity. This build fails the signature check
		// there, so the activity shows the toast and finishes without starting another screen.
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		assertEquals("校验失败,请去下载正式版本", ShadowToast.getTextOfLatestToast());
		assertTrue(start.isFinishing());
		assertEquals(null, shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void homeShowsTheStandInsColumnsAndPosters() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waiting for one poster title means the page has loaded. The column and "more" labels are
		// then checked at once, and shown.toString() lists every text if one is missing.
		await(() -> texts(home.getWindow().getDecorView()).contains("星际迷航者"));
		List<String> shown = texts(home.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("电视剧"));
		assertTrue(shown.toString(), shown.contains("更多"));
	}

	@Test
	public void liveTabShowsCategoriesAndChannelsWithNowAndNext() throws Exception {
		// the start's live init (StartActivity, behind the signature check) fills LiveInfo first
		final List<Integer> codes = new ArrayList<Integer>();
		// Collects every message code. The listener is removed once the init-success code is seen,
		// so it does not outlive the test.
		OnPortalCallBackListener listener = (cls, msgCode, data, keys) -> codes.add(msgCode);
		LiveManager.getInstance().addListener(listener);
		LiveManager.getInstance().initLive();
		await(() -> codes.contains(CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS));
		LiveManager.getInstance().removeListener(listener);
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Switches to the live tab the way a footer click does.
		home.onClickType(Footer.LIVE);
		await(() -> texts(home.getWindow().getDecorView()).contains("央视"));
		await(() -> texts(home.getWindow().getDecorView()).contains("CCTV-1"));
		// now and next from the stand-in's schedule: "HH:mm  name"
		await(() -> texts(home.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d  .+")));
		List<String> shown = texts(home.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("卫视"));
	}

	@Test
	public void vodTabShowsColumnsAndTheColumnsPosters() throws Exception {
		// the start's VOD init (StartActivity, behind the signature check) fills VodInfo's columns first
		final List<Integer> codes = new ArrayList<Integer>();
		OnPortalCallBackListener listener = (cls, msgCode, data, keys) -> codes.add(msgCode);
		VodManager.getInstance().addListener(listener);
		VodManager.getInstance().initVod();
		await(() -> codes.contains(CommonMsgCode.MSG_ACTION_INIT_VOD_SUCCESS));
		VodManager.getInstance().removeListener(listener);
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.onClickType(Footer.VOD);
		await(() -> texts(home.getWindow().getDecorView()).contains("少儿"));
		await(() -> texts(home.getWindow().getDecorView()).contains("星际迷航者"));
		// a filter that no programme matches (the year 1900): the grid empties and the tab stays
		VodManager.getInstance().getProgramInfoList(
				VodHelper.getProgramInfoListParams("10", "", "0", "18", "0", "", "1900").toString());
		// The list request is made straight on VodManager. The tab must react to the empty answer
		// by dropping the poster while keeping the column label.
		await(() -> !texts(home.getWindow().getDecorView()).contains("星际迷航者"));
		assertTrue(texts(home.getWindow().getDecorView()).contains("少儿"));
	}

	@Test
	public void anUpdateTheStandInOffersOpensTheUpdateDialog() throws Exception {
		// StartActivity serves as the context and the receiver of onCallBack. The update request
		// is made here directly with versionCode "1", and the reply is awaited before it is handed
		// on.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// the update check of the start (behind the signature check): the stand-in's newer release
		final BaseNetData[] reply = new BaseNetData[1];
		DataManager.getInstance().getDataOnline(DUpdateInfo.class, new HttpPortalParams(start, DUpdateInfo.SAGURL,
				new JSONObject().put("versionCode", "1"), true), new OnResultListener() {
			public void onComplete(Class<?> c, BaseNetData data, String... args) { reply[0] = data; }
			public void onFailed(Class<?> c, int e, String m, String raw, String... args) { }
			public void onError(Class<?> c, int e, String m, String raw, String... args) { }
			public void onCancel(Class<?> c, String... args) { }
		});
		await(() -> reply[0] != null);
		Bundle data = new Bundle();
		// The bean goes into a Bundle under key "data", the form in which onCallBack receives
		// MSG_ACTION_NEED_UPDATE here.
		data.putParcelable("data", ((DUpdateInfo) reply[0]).getBean());
		// Both permissions are granted before the callback runs.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.REQUEST_INSTALL_PACKAGES");
		start.onCallBack(DUpdateInfo.class, CommonMsgCode.MSG_ACTION_NEED_UPDATE, data);
		await(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDlg && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void actTabListsTheStandInsActionGridWithTheOuterGate() throws Exception {
		// The flag is static and outlives this test. finally resets it even if the wait times out,
		// and tears the activity down first.
		AppConfig.isOpenOuterGate = true;
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		try {
			controller.get().onClickType(Footer.ACT);
			await(() -> texts(controller.get().getWindow().getDecorView()).contains("生活"));
		} finally {
			controller.pause().stop().destroy();
			AppConfig.isOpenOuterGate = false;
		}
	}

	/** After a rotation (a restore with saved state) the footer still switches tabs. */
	@Test
	public void afterARecreateTheFooterStillOpensTheVodTab() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		try {
			// recreate destroys and rebuilds the activity with saved state, so controller.get()
			// returns a new instance whose footer must be looked up again.
			controller.recreate();
			HomeActivity home = controller.get();
			home.findViewById(R.id.ll_footer_vod).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			boolean shown = false;
			// Any visible VodTabFragment counts. The |= keeps the result true once one is found.
			for (Fragment f : home.getSupportFragmentManager().getFragments()) {
				shown |= f instanceof VodTabFragment && f.isVisible();
			}
			assertTrue("the VOD tab after a recreate", shown);
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
