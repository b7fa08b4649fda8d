/*
 * Builds a list of home-page column entries from the "homeColumnList" array of a JSON response,
 * one BeanHomeCategory per element. The list lives in a package-visible field that parse
 * overwrites and that getBean and setBean read and replace directly.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetHomeCategory;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanHomeCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DHomeColumnList4ShanDong extends AbsGetHomeCategory {

	/**
	 * SAGURL adds the portal head path to the portal base, while HTTPURL points at the services
	 * path; METHOD holds the operation name.
	 */
	public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live205";
	public final static String HTTPURL = PortalConfig.portalUrl + "/PortalServer-App/services/";
	public final static String METHOD = "getHomeColumnList4ShanDong";

	ArrayList<BeanHomeCategory> bean;

	@Override
	public ArrayList<BeanHomeCategory> getBean() {
		return bean;
	}

	public void setBean(ArrayList<BeanHomeCategory> bean) {
		this.bean = bean;
	}

	@Override
	public void parse(JSONObject o) {
		JSONArray mArr = o.optJSONArray("homeColumnList");
		// An absent or empty array sets the list to null, so callers must check for null rather
		// than for an empty list.
		if (mArr != null && mArr.length() > 0) {
			bean = new ArrayList<BeanHomeCategory>();
			for (int i = 0; i < mArr.length(); i++) {
				JSONObject object = mArr.optJSONObject(i);
				BeanHomeCategory beanHomeCategory = new BeanHomeCategory();
				beanHomeCategory.setColumnID(object.optString("columnID"));
				beanHomeCategory.setColumnName(object.optString("columnName"));
				//重要字段（决定此项是什么类型）
				beanHomeCategory.setColumnType(object.optString("columnType"));
				beanHomeCategory.setImageUrl(object.optString("imageUrl"));
				beanHomeCategory.setContentReqUrl(object.optString("contentReqUrl"));
				bean.add(beanHomeCategory);
			}

		} else {
			bean = null;
		}
	}

}
