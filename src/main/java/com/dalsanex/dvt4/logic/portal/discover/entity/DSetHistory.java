/*
 * Holds a webcast endpoint address built from the configured base; parse ignores the response and
 * getBean always returns null, so the call yields no result object.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSetHistory;

import org.json.JSONObject;

public class DSetHistory extends AbsSetHistory {

	public final static String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live009";

	@Override
	public void parse(JSONObject data) {
		 
	}

	@Override
	public Object getBean() {
		return null;
	}

}
