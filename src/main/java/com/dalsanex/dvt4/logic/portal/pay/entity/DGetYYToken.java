/*
 * Reads the life-payment token from a reply. parse stores the "token" string in mToken, and
 * getBean returns that string, which is null on a new instance until parse succeeds.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetYYToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活缴费获取token
 */
public class DGetYYToken extends AbsGetYYToken {

	private static final String TAG = "DGetYYToken";

	public static final String METHOD = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "getTokenForLifePay";

	public static final String SAGURL = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "ptl_ipvp_lifePay_001";

	// ---成员变量

	private String mToken;

	@Override
	public void parse(JSONObject data) {

		try {

			// getString throws when "token" is absent. The catch logs it, and mToken keeps its
			// earlier value.
			mToken = data.getString("token");

		} catch (JSONException e) {

			LogUtil.e(TAG, "", e);

		}

	}

	@Override
	public Object getBean() {
		return mToken;
	}

}
