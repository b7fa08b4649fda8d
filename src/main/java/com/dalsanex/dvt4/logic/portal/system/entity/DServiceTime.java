/*
 * Reads the serverTime string from a portal reply and returns it unchanged. getBean gives null
 * until parse runs, and each parse overwrites the earlier value. The two addresses are fixed from
 * PortalConfig when the class initialises.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

public class DServiceTime extends BaseEntity {

	public final static String METHOD = "getServerTime";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/terminalBasicInfo/getServerTime";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn007";
	private String serverTime = null;

	@Override
	public void parse(JSONObject json) {
		serverTime = JSONUtil.getString(json, "serverTime");
	}

	@Override
	public String getBean() {
		return serverTime;
	}

	@Override
	public void saveResultString(String result) {
	}
}
