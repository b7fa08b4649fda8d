/*
 * Checks the settings screen through its switch icons, labels and dialogs, backed by
 * PreferenceService and static config flags. The first test turns auto-skip on and changes
 * language to English. That change must store the language, finish every live screen and start
 * StartActivity, and a new settings screen must show both choices. The second shows the stored
 * city and the privacy page link. The third flips several switches, resets the static flags to
 * other values and checks that MyConfig.initAppConfig restores what the switches stored; it
 * restores the original flags in finally.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppLanguage;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.StartActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A settings switch is kept for the next visit; a language change closes the app and starts it again in it. */
@RunWith(RobolectricTestRunner.class)
public class MySysConfigTest {

	/**
	 * Reads the drawable resource an ImageView was created from, so switch states are compared by
	 * icon resource id.
	 */
	private static int shown(MySysConfigActivity settings, int id) {
		return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aSwitchPersistsAndTheLanguageChangeRestartsTheAppInThatLanguage() {
		// Auto-skip off and an empty stored language make the screen start with the closed icon
		// and the Chinese label.
		PreferenceService.putBoolean(MyConfig.AUTOSKIP, false);
		PreferenceService.putString("locale.language", "");
		MySysConfigActivity settings = Robolectric.buildActivity(MySysConfigActivity.class).setup().get();
		assertEquals(R.drawable.player_close_largewindow, shown(settings, R.id.iv_autoSkip));
		settings.findViewById(R.id.iv_autoSkip).performClick();
		assertEquals(R.drawable.player_open_largewindow, shown(settings, R.id.iv_autoSkip));
		assertEquals(AppLanguage.CHINESE_LANGUAGE, ((TextView) settings.findViewById(R.id.tv_Language)).getText());

		// Three guide screens are opened and the oldest destroyed, so the language change is
		// expected to finish only the two still alive, plus settings.
		ActivityController<MyUserGuideActivity> older = Robolectric.buildActivity(MyUserGuideActivity.class).setup();
		MyUserGuideActivity other = Robolectric.buildActivity(MyUserGuideActivity.class).setup().get();
		MyUserGuideActivity newer = Robolectric.buildActivity(MyUserGuideActivity.class).setup().get();
		older.destroy();
		settings.findViewById(R.id.tv_Language).performClick();
		Dialog languages = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) languages.findViewById(R.id.gridView1);
		assertEquals(AppLanguage.ENGLISH_LANGUAGE, grid.getAdapter().getItem(1));
		// Item 1 is English; selecting it and pressing OK stores the language and starts
		// StartActivity.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		languages.findViewById(R.id.btnOk).performClick();
		assertEquals(AppLanguage.ENGLISH_LANGUAGE, PreferenceService.getString("locale.language"));
		assertTrue(other.isFinishing());
		assertTrue(newer.isFinishing());
		assertTrue(settings.isFinishing());
		assertEquals(StartActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// the restarted app sets the chosen language (behind its signature check, which refuses this build)
		Robolectric.buildActivity(StartActivity.class).create().get().switchLanguage(PreferenceService.getString("locale.language"));
		// A new settings screen reads the stored switch and language again. Its window text
		// containing Settings shows the English resources are in use.
		MySysConfigActivity again = Robolectric.buildActivity(MySysConfigActivity.class).setup().get();
		assertEquals(R.drawable.player_open_largewindow, shown(again, R.id.iv_autoSkip));
		assertEquals(AppLanguage.ENGLISH_LANGUAGE, ((TextView) again.findViewById(R.id.tv_Language)).getText());
		assertTrue(shadowOf(again.getWindow().getDecorView()).innerText().contains("Settings"));
	}

	@Test
	public void theCityChosenAtStartShowsAndThePrivacyPageOpens() {
		// The stored city name is shown unchanged in the location label.
		PreferenceService.putString(PreferenceService.LOCALNAME, "福州");
		ActivityController<MySysConfigActivity> c = Robolectric.buildActivity(MySysConfigActivity.class).setup();
		assertEquals("福州", ((TextView) c.get().findViewById(R.id.tv_Location)).getText().toString());
		c.get().findViewById(R.id.iv_Policy).performClick();
		assertEquals(WebActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		c.pause().stop().destroy();
	}

	@Test
	public void theSwitchesAreInForceAgainAtTheNextStart() {
		// These flags are static and shared by every test in the JVM, so their values are saved
		// here and restored in finally.
		boolean allow = AppConfig.isALLOW234G, sync = AppConfig.isCloudSync, pull = CommandConfig.couldBePull;
		int push = CommandConfig.couldBePush;
		ActivityController<MySysConfigActivity> screen = Robolectric.buildActivity(MySysConfigActivity.class).setup();
		MySysConfigActivity settings = screen.get();
		settings.findViewById(R.id.iv_allow234G).performClick();
		settings.findViewById(R.id.iv_chkSysCloudSync).performClick();
		settings.findViewById(R.id.iv_chkPush).performClick();
		// The push choice is delivered by calling onPullFamilyBack directly with IGNORE_PUSH.
		settings.onPullFamilyBack(CommandConfig.IGNORE_PUSH);
		// Records the flags as the clicks left them; the start-up read below must reproduce
		// exactly these.
		boolean[] set = {AppConfig.isALLOW234G, AppConfig.isCloudSync, CommandConfig.couldBePull};
		try {
			// the next start: other flags than the switches' until the start reads what they stored
			AppConfig.isALLOW234G = !set[0];
			AppConfig.isCloudSync = !set[1];
			CommandConfig.couldBePull = !set[2];
			CommandConfig.couldBePush = CommandConfig.HINT_PUSH;
			// initAppConfig must overwrite the flipped flags and HINT_PUSH with the stored
			// choices, giving back set and IGNORE_PUSH.
			MyConfig.initAppConfig(settings);
			assertArrayEquals(set, new boolean[] {AppConfig.isALLOW234G, AppConfig.isCloudSync, CommandConfig.couldBePull});
			assertEquals(CommandConfig.IGNORE_PUSH, CommandConfig.couldBePush);
		} finally {
			AppConfig.isALLOW234G = allow;
			AppConfig.isCloudSync = sync;
			CommandConfig.couldBePull = pull;
			CommandConfig.couldBePush = push;
			screen.pause().stop().destroy();
		}
	}
}
