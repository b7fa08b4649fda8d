/*
 * Pages through the first-run guide and the user centre's guide, which share the vpGuide pager and
 * llDot indicator IDs. pageToEnd smooth-scrolls each to its last page, and currentDot finds the
 * current page as the single disabled dot. The first-run guide shows its start button only on the
 * last page, and that button finishes the screen; the help guide's back button finishes it too.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyUserGuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The first-run guide and the guide of the user centre page through to their last picture. */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

	/** Swipes page by page to the end, as a finger does: a smooth scroll that the display's frames settle. */
	private static ViewPager pageToEnd(Activity screen) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vpGuide);
		// Runs pending main-thread work before the page count is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		for (int i = 1; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, true);
			// Sixty 16 ms frames, about one second of looper clock, per page; computeScroll is
			// called by hand each frame so the scroller actually moves the pager.
			for (int frame = 0; frame < 60; frame++) {
				Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				pager.computeScroll();
			}
		}
		return pager;
	}

	/** The current page is the one disabled dot. */
	private static int currentDot(Activity screen) {
		LinearLayout dots = (LinearLayout) screen.findViewById(R.id.llDot);
		int current = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (!dots.getChildAt(i).isEnabled()) {
				// Fails on a second disabled dot, so at most one dot marks the page; with none the
				// result stays -1.
				assertEquals(-1, current);
				current = i;
			}
		}
		return current;
	}

	@Test
	public void theGuidesPageToTheirLastPictureWhereTheFirstRunGuideOffersItsStartButton() {
		UserGuideActivity firstRun = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
		View start = firstRun.findViewById(R.id.iv_button);
		assertEquals(0, currentDot(firstRun));
		// Before the last page the start button is hidden or gone.
		assertFalse(start.getVisibility() == View.VISIBLE);
		ViewPager pager = pageToEnd(firstRun);
		// Page index 4 is the fifth and last picture, matching the five dots the help guide is
		// checked to have.
		assertEquals(4, pager.getCurrentItem());
		assertEquals(4, currentDot(firstRun));
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(firstRun.isFinishing());

		MyUserGuideActivity help = Robolectric.buildActivity(MyUserGuideActivity.class).setup().get();
		assertEquals(5, ((LinearLayout) help.findViewById(R.id.llDot)).getChildCount());
		pageToEnd(help);
		assertEquals(4, currentDot(help));
		help.findViewById(R.id.iv_myuserguide_back).performClick();
		assertTrue(help.isFinishing());
	}
}
