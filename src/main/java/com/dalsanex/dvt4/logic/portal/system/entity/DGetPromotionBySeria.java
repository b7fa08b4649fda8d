/*
 * Holds the promotion region for the set-top box, read from the promotion object of the response:
 * promotionId, province, city and county.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsGetPromotionBySeria;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanPromotionBySeria;

import org.json.JSONObject;

/**
 * 根据序列号，获取机顶盒推广地区
 */
public class DGetPromotionBySeria extends AbsGetPromotionBySeria {

	public static final String METHOD = "getPromotionBySeria";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
			+ "ptl_ipvp_live_live224";

	private BeanPromotionBySeria mBean;

	@Override
	public BeanPromotionBySeria getBean() {
		return mBean;
	}

	/**
	 * Every call replaces mBean: a missing response or a missing promotion object sets it to null
	 * rather than keeping an older result, so getBean always reflects only the latest parse.
	 */
	@Override
	public void parse(JSONObject json) {
		if (json != null) {
			JSONObject obj = json.optJSONObject("promotion");
			if (null != obj) {
				mBean = new BeanPromotionBySeria();
				mBean.promotionId = obj.optString("promotionId");
				mBean.city = obj.optString("city");
				mBean.province = obj.optString("province");
				mBean.county = obj.optString("county");
			} else {
				mBean = null;
			}

		} else {
			mBean = null;
		}

	}

}
