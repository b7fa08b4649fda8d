/*
 * Builds payment order numbers from the current time, the last eight characters of the device's
 * Android ID and a four-digit counter kept in preferences. getOrder stores the time it used in
 * mOrderTime, and getTime returns it, so getTime only has a value after a getOrder call. The
 * singleton is created lazily with no locking.
 */
package com.dalsanex.dvt4.logic.portal.discover.object;

import android.provider.Settings;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;

public class PayFuJianHelper {

	public static PayFuJianHelper instance;
	private static final String PAY_NUMERICAL_ORDER = "paynumericalorder"; // 订单累加号
	private static String deviceid = Settings.Secure.getString(ApplicationManager.instance.getContentResolver(),
			android.provider.Settings.Secure.ANDROID_ID);
	public String mOrderTime;

	public static PayFuJianHelper getInstance() {
		if (instance == null) {
			instance = new PayFuJianHelper();
		}
		return instance;
	}

	public String getOrder() {
		StringBuffer order = new StringBuffer();
		mOrderTime = DateUtil.parseTime(System.currentTimeMillis(), "yyyyMMddHHmmss");

		String numericalorder = getNumericalOrder();
		// The ID needs at least eight characters. When it is shorter or missing, mOrderTime is
		// cleared so getTime also returns null. A good result is the 14-digit time, then 8 ID
		// characters, then 4 counter digits, 26 characters in all.
		if (numericalorder != null && deviceid != null && deviceid.length() > 7) {
			return order.append(mOrderTime).append(deviceid.substring(deviceid.length() - 8)).append(numericalorder)
					.toString();
		} else {
			mOrderTime = null;
			return null;
		}
	}

	public String getTime() {
		return mOrderTime;
	}

	/**
	 * The counter is advanced and saved before getOrder checks the device ID, so it moves on even
	 * when no order is produced.
	 */
	private String getNumericalOrder() {
		int numericalorder = PreferenceService.getInt(PAY_NUMERICAL_ORDER);
		if (numericalorder == -1) {
			numericalorder = 0;
		}
		// Keeps the counter in 0..9999. A stored -1 is treated as 0, so the next value is 1. After
		// 9999 it wraps to 0, which the padding below turns into "0000".
		numericalorder = (numericalorder + 1) % 10000;
		PreferenceService.putInt(PAY_NUMERICAL_ORDER, numericalorder);
		String strNum = String.valueOf(numericalorder);
		if (strNum != null) {
			if (strNum.length() == 1) {
				strNum = "000" + strNum;
			} else if (strNum.length() == 2) {
				strNum = "00" + strNum;
			} else if (strNum.length() == 3) {
				strNum = "0" + strNum;
			}
		}
		return strNum;
	}
}
