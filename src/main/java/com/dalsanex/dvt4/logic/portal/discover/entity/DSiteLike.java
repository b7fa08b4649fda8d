/*
 * Holds a webcast endpoint address built from the configured base; parse reads nothing from the
 * response and getBean always returns null, so callers never receive a BeanLikeInfo.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSiteLike;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLikeInfo;

import org.json.JSONObject;

public class DSiteLike  extends AbsSiteLike {

	public final static String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live005";
	
	private BeanLikeInfo mBean;
	
	
	@Override
	public void parse(JSONObject jObj) {

	}

	@Override
	public BeanLikeInfo getBean() {
		return null;
	}

}
