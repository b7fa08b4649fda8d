/*
 * Turns a JSON response into one BeanWebcast holding the initial selection plus lists of locations
 * and categories. parse fills the private field, and getBean returns whatever the latest parse
 * left there, so parse must run first. Each call replaces the previous result, and a null input
 * clears it to null.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetWebcast;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanWebcast;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanWebcastCategory;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanWebcastLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetWebcast extends AbsGetWebcast {

	/**
	 * Built by appending a fixed path to the configured webcast base address.
	 */
	public final static String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live001";
	
	private BeanWebcast mBean;
	
	
	@Override
	public void parse(JSONObject data) {
		if (data != null) {
			// A bean is created even when both arrays are absent, so any non-null input yields a
			// non-null result whose lists may stay null.
			mBean = new BeanWebcast();
			JSONArray jsonArray = data.optJSONArray("locations");
			mBean.initialSelect = data.optString("initialSelect");
			// The list is only allocated for a non-empty array; a missing or empty one leaves it
			// null rather than empty.
			if (jsonArray != null && jsonArray.length() > 0) {
				mBean.locations = new ArrayList<BeanWebcastLocation>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					// Entries that are not JSON objects are skipped, so the list can be shorter
					// than the array.
					if (object != null) {
						BeanWebcastLocation beanWebcastLocation = new BeanWebcastLocation();
						beanWebcastLocation.locationId = object.optString("locationId");
						beanWebcastLocation.locationName = object.optString("locationName");
						beanWebcastLocation.selected = object.optString("selected");
						beanWebcastLocation.sort = object.optString("sort");
						
						mBean.locations.add(beanWebcastLocation);
					}
				}
				
			}
			
			JSONArray categoriesArr = data.optJSONArray("categories");
			if (categoriesArr != null &&  categoriesArr.length() > 0) {
				mBean.categories = new ArrayList<BeanWebcastCategory>();
				for (int i = 0; i < categoriesArr.length(); i++) {
					JSONObject object = categoriesArr.optJSONObject(i);
					if (object != null) {
						BeanWebcastCategory beanWebcastCategory = new BeanWebcastCategory();
						beanWebcastCategory.categoryName = object.optString("categoryName");
						beanWebcastCategory.categoryId = object.optString("categoryId");
						beanWebcastCategory.selected = object.optString("selected");
						mBean.categories.add(beanWebcastCategory);
					}
				}
			}

		} else {
			mBean = null;
		}
	}

	@Override
	public BeanWebcast getBean() {
		return mBean;
	}

}
