/*
 * Queries an account on the payment screen by card number. An unknown number must give the failure
 * toast. A known number must open MySearchResultActivity showing account number, name and balance,
 * and store the number for later suggestions.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static com.torsazo.sanping.master.fujian.aijiatv.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Fujian account query: the pay service address from the portal's config, then the account and its balance. */
@RunWith(RobolectricTestRunner.class)
public class MyPaymentActivityTest {

	@Test
	public void aCardNumberQueryShowsTheAccountAndAnUnknownOneFails() throws Exception {
		MyPaymentActivity activity = Robolectric.buildActivity(MyPaymentActivity.class).setup().get();
		AutoCompleteTextView number = (AutoCompleteTextView) activity.findViewById(R.id.edit_mypayment_user_number);
		number.setText("8591000000000009");
		activity.findViewById(R.id.frg_payment_search).performClick();
		// The query is asynchronous, so the test idles until the failure toast text appears.
		idleUntil("the failed query", () -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));

		number.setText("8591000000000001");
		activity.findViewById(R.id.frg_payment_search).performClick();
		// Waits until the search screen has started another activity, then checks that it is the
		// result screen.
		idleUntil("the account screen", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		Intent result = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(MySearchResultActivity.class.getName(), result.getComponent().getClassName());

		MySearchResultActivity account = Robolectric.buildActivity(MySearchResultActivity.class, result).setup().get();
		assertEquals("C0001", ((TextView) account.findViewById(R.id.tv_result_user_no)).getText().toString());
		assertEquals("张三", ((TextView) account.findViewById(R.id.tv_result_acc_name)).getText().toString());
		// The balance is shown with the fullwidth yen sign and two decimals.
		assertEquals("\uffe520.00", ((TextView) account.findViewById(R.id.tv_result_balance)).getText().toString());
		// the number found is kept to be offered next time
		assertEquals("8591000000000001", PreferenceService.getString("queryuserinformationcard"));
	}
}
