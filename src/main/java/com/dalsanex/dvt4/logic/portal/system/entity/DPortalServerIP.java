/*
 * Parses a portal reply into a server-IP bean holding the address string and the persistence flag,
 * and hands callers copies of it. parse builds a new bean on every call, so getBean must come
 * after at least one parse, and saveResultString keeps nothing.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanPortalServerIP;

import org.json.JSONObject;

public class DPortalServerIP extends BaseEntity {

	public final static String METHOD = "getPortalServerIP";
	/**
	 * Both addresses are built from PortalConfig when the class initialises and stay fixed
	 * afterwards.
	 */
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/terminalBasicInfo/getPortalServerIP";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn008";
	private BeanPortalServerIP mBean;

	@Override
	public void parse(JSONObject json) {
		mBean = new BeanPortalServerIP();
		mBean.portalServerIP = JSONUtil.getString(json, "portalServerIP");
		mBean.isPersistent = JSONUtil.getString(json, "isPersistent");
	}

	@Override
	public BeanPortalServerIP getBean() {
		// Hands out the bean's clone, not the stored instance.
		return (BeanPortalServerIP) mBean.clone();
	}

	@Override
	public void saveResultString(String result) {
	}

}
