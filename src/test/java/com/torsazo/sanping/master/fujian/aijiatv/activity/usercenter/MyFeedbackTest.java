package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen refuses a form with no problem type, and sends a filled one to the portal. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackTest {

	@Test
	public void noBoxTickedIsRefusedThenAFilledFormReachesThePortalAndClosesTheScreen() throws Exception {
		ActivityController<MyFeedbackActivity> controller = Robolectric.buildActivity(MyFeedbackActivity.class).setup();
		MyFeedbackActivity screen = controller.get();
		((EditText) screen.findViewById(R.id.edtFedBack)).setText("直播画面卡住不动");
		// Text alone is not enough; a problem type must be ticked, so this send is refused.
		screen.findViewById(R.id.tvFedBack).performClick();
		assertEquals(screen.getString(R.string.feedback_checkboxNull), ShadowToast.getTextOfLatestToast());
		// The refused form keeps the screen open.
		assertFalse(screen.isFinishing());

		((CheckBox) screen.findViewById(R.id.checkBox1)).setChecked(true);
		((CheckBox) screen.findViewById(R.id.checkBox6)).setChecked(true);
		((EditText) screen.findViewById(R.id.addressFedBack)).setText("13900000023");
		// The send goes to the portal, and the screen closes once it is accepted.
		screen.findViewById(R.id.tvFedBack).performClick();
		// Polls for up to 20 seconds, idling the main looper so the reply posted there runs.
		long end = System.currentTimeMillis() + 20000;
		while (!screen.isFinishing() && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.feedback_ok), ShadowToast.getTextOfLatestToast());

		Map<String, String> sent = lastFeedback();
		assertEquals("13900000023", sent.get("phone"));
		// The suggestion is the problem tag, then the ticked labels in box order joined by spaces,
		// then the detail tag and the typed text. Boxes 1 and 6 stand for slow and other.
		assertEquals(screen.getString(R.string.feedback_problem_tag) + screen.getString(R.string.feedback_slow) + " "
				+ screen.getString(R.string.feedback_other) + " " + screen.getString(R.string.feedback_detail) + "直播画面卡住不动",
				sent.get("suggestion"));
		controller.pause().stop().destroy();
	}

	/** The last feedback the portal stand-in kept. */
	@SuppressWarnings("unchecked")
	private static Map<String, String> lastFeedback() throws Exception {
		Field field = Class.forName("standin.portal.SystemHandlers").getDeclaredField("FEEDBACK");
		field.setAccessible(true);
		List<Map<String, String>> kept = (List<Map<String, String>>) field.get(null);
		// Read under the list's own lock.
		synchronized (kept) {
			// The most recent feedback is last; an empty list makes get throw.
			return kept.get(kept.size() - 1);
		}
	}
}
