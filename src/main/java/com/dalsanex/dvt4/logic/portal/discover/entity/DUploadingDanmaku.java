/*
 * Supplies a portal address and the "sendDanmaku" operation name; parse ignores the response and
 * getBean always returns null, so no result is kept.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsUploadingDanmaku;

import org.json.JSONObject;

public class DUploadingDanmaku  extends AbsUploadingDanmaku {

	public final static String HTTPURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod026";
	public final static String METHOD = "sendDanmaku";

	@Override
	public void parse(JSONObject jObj) {

	}
	
	@Override
	public Object getBean() {
		return null;
	}

}
