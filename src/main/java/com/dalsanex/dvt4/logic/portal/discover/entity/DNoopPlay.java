/*
 * Holds a webcast endpoint address built from the configured webcast base; parse ignores the
 * response and stores nothing.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsNoopPlay;

import org.json.JSONObject;

public class DNoopPlay  extends AbsNoopPlay{

	public final static String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live010";
	
	@Override
	public void parse(JSONObject jObj) {

	}

}
