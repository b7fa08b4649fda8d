/*
 * Declares the method name and the two request addresses for the terminal statistics call. No
 * reply data is kept: parse reads nothing, getBean always returns null and saveResultString stores
 * nothing.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLocation;

import java.util.ArrayList;

import org.json.JSONObject;

public class DTerminalStatistics extends BaseEntity {

	public final static String METHOD = "terminalStatistics";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/location/terminalStatistics";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn102";
	private ArrayList<BeanLocation> mBean;

	@Override
	public void parse(JSONObject json) {
	}

	@Override
	public ArrayList<BeanLocation> getBean() {
		return null;
	}

	@Override
	public void saveResultString(String result) {
	}

}
