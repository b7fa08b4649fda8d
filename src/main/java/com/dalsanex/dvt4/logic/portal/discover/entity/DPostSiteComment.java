/*
 * Supplies a webcast endpoint address built from the configured base; parse ignores the response
 * and getBean always returns null, so no result object is exposed.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsPostSiteComment;

import java.util.Objects;

import org.json.JSONObject;

public class DPostSiteComment extends AbsPostSiteComment {

	public final static String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live012";



	@Override
	public void parse(JSONObject o) {

	}

	@Override
	public Objects getBean() {
		return null;
	}


}
