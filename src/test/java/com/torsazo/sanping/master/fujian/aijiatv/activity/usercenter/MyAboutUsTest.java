/*
 * This test fills the app's cache and app folder, then runs the clear-data action of the about
 * screen. It checks that the action empties them, turns off auto-login and finishes the screen. It
 * also checks that the action ends the process and still keeps the host and port typed in the
 * hidden panel. The process end is caught by a security manager that throws when exit is
 * attempted, and the manager is removed afterwards.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The about screen clears the app's data, keeps the portal host typed in its hidden panel, and quits the app. */
@RunWith(RobolectricTestRunner.class)
public class MyAboutUsTest {

	/** The app ends its process after the clean; here that end is caught. */
	private static final class ExitCaught extends SecurityException {
		/**
		 * The exception carries no state; only its type is checked where it is caught.
		 */
		ExitCaught() {
			super("System.exit");
		}
	}

	@Test
	public void clearDataEmptiesTheAppsFilesKeepsTheHostAndQuits() throws Exception {
		// Auto-login is turned on first, so clearing it shows that preferences were wiped.
		PreferenceService.putBoolean("autologin", true);
		MyAboutUsActivity about = Robolectric.buildActivity(MyAboutUsActivity.class).setup().get();
		// Two files stand for the cache and the app's download folder, and both must be gone
		// afterwards.
		File cached = new File(about.getCacheDir(), "poster.png");
		File downloaded = new File(CoreIvideoConfig.PATH_APP, "tmp.apk");
		assertTrue(cached.createNewFile());
		downloaded.getParentFile().mkdirs();
		assertTrue(downloaded.createNewFile());
		// The message shown ends with the app's version, 1.0 in this build.
		assertTrue(((TextView) about.findViewById(R.id.tvAboutUsMsg)).getText().toString().endsWith("1.0"));

		View logo = about.findViewById(R.id.ivAboutUsLogo);
		// Seven clicks on the logo reveal the hidden panel.
		for (int i = 0; i < 7; i++) {
			logo.performClick();
		}
		assertEquals(View.VISIBLE, about.findViewById(R.id.llBackDoor).getVisibility());
		String port = PreferenceService.getString(PreferenceService.HTTP_PORT);
		// The panel's port field starts with the port already stored.
		assertEquals(port, ((EditText) about.findViewById(R.id.edtAboutUsPort)).getText().toString());
		((EditText) about.findViewById(R.id.edtAboutUsIp)).setText("127.0.0.1");

		// The OK button only asks for confirmation; the clean runs from the dialog's button.
		about.findViewById(R.id.btnAboutUsOk).performClick();
		View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btnOK);
		SecurityManager before = System.getSecurityManager();
		// Installed only around the confirming touch, so that System.exit in the clean throws
		// instead of stopping the test JVM.
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check passes, so the clean itself can delete files and the
			// like.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// The throw leaves the clean's call stack and is caught below.
				throw new ExitCaught();
			}
		});
		boolean exited = false;
		try {
			long now = SystemClock.uptimeMillis();
			// The confirm button gets a down and an up touch at the same moment and place, as a
			// tap would.
			ok.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
			ok.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		} catch (ExitCaught e) {
			exited = true;
		} finally {
			// The earlier manager is put back even if the tap throws something else, so later
			// tests can exit normally.
			System.setSecurityManager(before);
		}
		assertTrue(exited);
		assertFalse(PreferenceService.getBoolean("autologin"));
		assertFalse(cached.exists());
		assertFalse(downloaded.exists());
		// The host typed in the panel is kept under its own key through the clean.
		assertEquals("127.0.0.1", PreferenceService.getString("backdoor.httphost"));
		// The port was left as it was, and it is kept the same way.
		assertEquals(port, PreferenceService.getString("backdoor.httpport"));
		assertTrue(about.isFinishing());
	}
}
