/*
 * Reads the single "count" value of a reply as a string, and getBean returns it unchanged. Each
 * parse overwrites the previous count.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfoCount;

import org.json.JSONObject;

/**
 * 获取对应属性和字段下的内容数量
 */
public class DProgramCount extends AbsPrgramInfoCount{
	
	public static final String METHOD 	= "getProgramCount";
	public static final String HTTPURL 	= PortalConfig.portalUrl + "/Portal/portal/program/" + METHOD;
	public static final String SAGURL	= PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_vod_vod014";
	
	/**
	 * Kept as text exactly as JSONUtil.getString returns it; no conversion to a number is done
	 * here.
	 */
	private String count;
	
	public DProgramCount() {
	}

	@Override
	public void parse(JSONObject json) {
		count=JSONUtil.getString(json,"count");
	}

	@Override
	public String getBean() {
		return count;
	}

}
