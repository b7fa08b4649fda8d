/*
 * Copies the seven update-information fields of a portal reply (app name, type, version name and
 * code, download URL, flag and content) onto a new bean on each parse, and getBean hands callers a
 * clone of it. Every value is kept as a string, the version code included, and getBean needs a
 * prior parse.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;

import org.json.JSONObject;

public class DUpdateInfo extends BaseEntity {

	/**
	 * 升级信息
	 */
	public final static String METHOD = "getUpdateInfo";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/latestVersion/getUpdateInfo";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn002";
	
	private BeanUpdateInfo bean;
	
	@Override
	public BeanUpdateInfo getBean() {
		return (BeanUpdateInfo) bean.clone();
	}

	@Override
	public void parse(JSONObject json) {
		// A new bean each time, so a field missing from the latest reply does not carry over from
		// an earlier one.
		bean = new BeanUpdateInfo();
		bean.setAppName(JSONUtil.getString(json, "appName"));
		bean.setAppType(JSONUtil.getString(json, "appType"));
		bean.setVersionName(JSONUtil.getString(json, "versionName"));
		bean.setVersionCode(JSONUtil.getString(json, "versionCode"));
		bean.setAppUrl(JSONUtil.getString(json, "appUrl"));
		bean.setFlag(JSONUtil.getString(json, "flag"));
		bean.setUpdateContent(JSONUtil.getString(json, "updateContent"));
	}

	@Override
	public void saveResultString(String result) {
	}
}
