/*
 * Reads a configuration response and copies six string values from it into static fields of
 * AppConfig and PortalConfig, where the rest of the app reads them. There is no bean: parse writes
 * straight into those shared globals, so the values from the last response parsed stay in place.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsConfigSD;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONObject;

public class DConfigSD extends AbsConfigSD {
	public static final String METHOD = "getConfig";
	/**
	 * Built once, when the class is initialised, so a later change to PortalConfig.portalUrl or
	 * portalHead does not show up in this URL.
	 */
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn004sd";
	public static final String TAG = "DConfigSD";

	@Override
	public void parse(JSONObject json) {
		// A null response returns without writing, so every global keeps its previous value.
		if (json != null) {
			AppConfig.liveCircleUrl = json.optString("518");
			if (AppConfig.liveCircleUrl == null) {
				AppConfig.liveCircleUrl = "";
			}
			PortalConfig.BUSINESS_URL = json.optString("1");
			if (PortalConfig.BUSINESS_URL == null) {
				PortalConfig.BUSINESS_URL = "";
			}
			PortalConfig.PALM_SHOP_URL_PHONE = json.optString("519");
			if (PortalConfig.PALM_SHOP_URL_PHONE == null) {
				PortalConfig.PALM_SHOP_URL_PHONE = "";
			}

			PortalConfig.PALM_SHOP_URL_PAD = json.optString("520");
			if (PortalConfig.PALM_SHOP_URL_PAD == null) {
				PortalConfig.PALM_SHOP_URL_PAD = "";
			}

			PortalConfig.WEBCAST = json.optString("webcast");
			if (PortalConfig.WEBCAST == null) {
				PortalConfig.WEBCAST = "";
			}

			PortalConfig.LIVESHOW = json.optString("liveshow");
			if (PortalConfig.LIVESHOW == null) {
				PortalConfig.LIVESHOW = "";
			}
		}
	}
}
