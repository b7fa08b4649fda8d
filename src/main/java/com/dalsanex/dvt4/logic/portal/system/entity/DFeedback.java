/*
 * Describes the feedback request: a method name and two endpoint URLs for the caller to send to.
 * The response is not used, so parsing and saving do nothing and getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsFeedback;

import org.json.JSONObject;

public class DFeedback extends AbsFeedback {
	public static final String METHOD = "feedback";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/feedback/appendFeedback";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn003";

	@Override
	public void parse(JSONObject json) {
	}

	@Override
	public Object getBean() {
		return null;
	}

	@Override
	public void saveResultString(String result) {
	}

}
