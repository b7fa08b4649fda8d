/*
 * Turns the bottom-bar response into a list of BeanBottomBar, one per element of
 * "bottomBarInfoList", with every field copied as a string. Call parse before getBean. Until then
 * the list is null, and each later parse replaces it with a new list. saveResultString keeps
 * nothing.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsBottomBar;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanBottomBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DBottomBar extends AbsBottomBar {

	// METHOD名和URL
	public static final String METHOD = "bottomBar";

	public static final String HTTPURL = PortalConfig.portalUrl
			+ "/PortalServer-App/new/ptl_ipvp_cmn_cmn210";

	public static final String SAGURL = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "ptl_ipvp_cmn_cmn210";

	/**
	 * Null until the first parse; after that it is never null, even when parsing fails.
	 */
	private ArrayList<BeanBottomBar> mBean;

	@Override
	public void parse(JSONObject json) {

		BeanBottomBar bean;
		// The list is created before the try block, so a missing or malformed array yields an
		// empty list rather than null.
		mBean = new ArrayList<BeanBottomBar>();

		try {
			// getJSONArray throws when the key is absent or not an array, and this is caught
			// below; a bad element mid-loop also stops the loop, keeping only the items already
			// added.
			JSONArray bottombar = json.getJSONArray("bottomBarInfoList");
			for (int i = 0; i < bottombar.length(); i++) {

				bean = new BeanBottomBar();
				JSONObject obj = bottombar.getJSONObject(i);
				// optString returns "" for a missing key, so absent fields become empty strings,
				// not nulls.
				bean.selectedImageUrl = obj.optString("barItemSelectedImageUrl");
				bean.normalImageUrl = obj.optString("barItemNormalImageUrl");
				bean.id = obj.optString("id");
				bean.enable = obj.optString("enable");
				bean.disableMsg = obj.optString("disableMsg");
				bean.barItemIndex = obj.optString("barItemIndex");
				bean.barItemTitle = obj.optString("barItemTitle");
				bean.barItemNormalTextColor = obj
						.optString("barItemNormalTextColor");
				bean.barItemSelectedTextColor = obj
						.optString("barItemSelectedTextColor");
				mBean.add(bean);
			}

		} catch (JSONException e) {
			Timber.tag("DBottomBar").e(e.getMessage());
			Timber.e(e);
		}

	}

	@Override
	public ArrayList<BeanBottomBar> getBean() {
		return mBean;
	}

	@Override
	public void saveResultString(String result) {
		
	}

}
