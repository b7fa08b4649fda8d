/*
 * Holds the request name and SAGURL for submitting a comment; the reply is not read.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsSubmmitWorldCupComment;

import org.json.JSONObject;

public class DSubmitWorldCupComment extends AbsSubmmitWorldCupComment{
	public static final String METHOD = "";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_comment_003";

	/**
	 * parse is empty, so any response content is discarded.
	 */
	@Override
	public void parse(JSONObject json) {
	}
}
