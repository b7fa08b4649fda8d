/*
 * Pulls the portalKey string out of the getPortalKey response and keeps it for getBean. The key is
 * read with JSONUtil.getString, and the last parse replaces whatever value was kept before.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsGetPortalKey;

import org.json.JSONObject;

public class DGetPortalKey extends AbsGetPortalKey {

	public static final String METHOD = "getPortalKey";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/terminalBasicInfo/getPortalKey";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn015";
	/**
	 * Stays null until parse runs, so calling getBean before any response returns null.
	 */
	private String portalKey = null;

	@Override
	public void parse(JSONObject json) {
		portalKey = JSONUtil.getString(json, "portalKey");
	}

	@Override
	public String getBean() {
		return portalKey;
	}

	@Override
	public void saveResultString(String result) {
	}

}
