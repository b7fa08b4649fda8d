/*
 * Parses the Guangdong-specific config response into a fresh BeanConfigGD by copying the strings
 * at "gd001", "gd002", "gd003" and "gd005". optString turns missing keys into "". getBean returns
 * null until parse has run, and each later parse replaces the bean.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsConfigGD;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfigGD;

import org.json.JSONObject;

public class DConfigGD extends AbsConfigGD {
	public static final String TAG = "DConfigGD";
	// METHOD名和URL
	public static final String METHOD = "getConfigForGD";

	public static final String HTTPURL = PortalConfig.portalUrl
			+ "/Portal/portal/feedback/appendFeedback";

	public static final String SAGURL = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "ptl_ipvp_term_config01";

	private BeanConfigGD mBean;

	@Override
	public void parse(JSONObject object) {
		mBean = new BeanConfigGD();
		mBean.xaAddress = object.optString("gd001");
		mBean.aaaAdress = object.optString("gd002");
		mBean.recommendAdress = object.optString("gd003");
		mBean.privacyPolicyAdress = object.optString("gd005");
	}

	@Override
	public BeanConfigGD getBean() {
		return mBean;
	}

}
