/*
 * Holds the method name and URL for appending a comment; parse ignores the response and getBean
 * returns null, so no result is kept from this request.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsAppendComment;

import org.json.JSONObject;

public class DAppendComment extends AbsAppendComment {

	// METHOD名和URL
	public static final String METHOD = "appendComment";

	public static final String SAGURL = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "ptl_ipvp_comment_002";

	@Override
	public void parse(JSONObject json) {

	}

	@Override
	public Object getBean() {
		return null;
	}

}
