package com.torsazo.sanping.master.fujian.aijiatv.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torsazo.sanping.master.fujian.aijiatv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Share: the board opens once the screen has focus, and the share's result is told in a toast. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Test
	public void theShareResultIsToldAndTheScreenCloses() {
		Intent started = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
				.putExtra(ShareActivity.EXTRA_SHARE_CONTENT, "爱家电视，把电视装进口袋。")
				.putExtra(ShareActivity.EXTRA_WITH_SINA, false);
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, started).setup();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// no share platform exists here, so the share of the first target fails
		controller.windowFocusChanged(true);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_fail_la), ShadowToast.getTextOfLatestToast());
		assertTrue(controller.get().isFinishing());
	}
}
