/*
 * Names the advertisement method for SOAP and its portal URL for HTTP, and passes each reply to
 * the AdvertisementManager singleton, where the results are read; getBean returns null.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * 首界面广告接口
 */
public class DAdvtisement extends BaseEntity{
	public static final String METHOD = "getAdvertisement";
	
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn013";
	
	@Override
	public void parse(JSONObject json) {
		AdvertisementManager.getInstance().parse(json);
	}
	
	@Override
	public Object getBean() {
		return null;
	}

}
