/*
 * Builds a list of category filters, each with an ID and a name, from the "vodCategoryFilter"
 * array of a reply. getBean returns that list itself, and setBean replaces it.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsGetVodCategoryFilter;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodCategoryFilter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetVodCategoryFilter extends AbsGetVodCategoryFilter {

	public static final String METHOD = "getVodCategoryFilter";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod204";
	ArrayList<BeanVodCategoryFilter> bean;

	@Override
	public void parse(JSONObject json) {
		JSONArray mArr = json.optJSONArray("vodCategoryFilter");
		// A missing, non-array or empty value all give a null list, so getBean returns null
		// instead of an empty list.
		if (mArr != null && mArr.length() > 0) {
			bean = new ArrayList<BeanVodCategoryFilter>();
			for (int i = 0; i < mArr.length(); i++) {
				JSONObject object = mArr.optJSONObject(i);
				BeanVodCategoryFilter beanVodCategoryFilter = new BeanVodCategoryFilter();
				// optString yields an empty string for absent keys, so filters without an ID or
				// name are still added.
				beanVodCategoryFilter.setFilterID(object.optString("filterID"));
				beanVodCategoryFilter.setFilterName(object.optString("filterName"));
				bean.add(beanVodCategoryFilter);
			}
		} else {
			bean = null;
		}
	}

	@Override
	public ArrayList<BeanVodCategoryFilter> getBean() {
		return bean;
	}

	public void setBean(ArrayList<BeanVodCategoryFilter> bean) {
		this.bean = bean;
	}

}
