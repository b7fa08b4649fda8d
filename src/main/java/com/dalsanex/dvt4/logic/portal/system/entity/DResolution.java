/*
 * Parses the resolutions array of a portal reply into a list and an id-keyed map of resolution
 * beans, and records the ids whose type is "1" in a static list shared by all instances. parse
 * clears the list and map before refilling them, so each call replaces the earlier result. getBean
 * and getResolutionsMap return element-by-element clones. The key the id is read under depends on
 * whether the app is configured for the SOAP portal service.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanResolution;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DResolution extends BaseEntity {

	public final static String METHOD = "getResolution";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/resolution/getResolution";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn009";
	public ArrayList<BeanResolution> resolutionsList;
	public HashMap<String, BeanResolution> resolutionsMap;
	/**
	 * Static, so it holds the type-"1" ids from whichever instance parsed last.
	 */
	public static ArrayList<String> horResolutionIdList = new ArrayList<String>();

	@Override
	public void parse(JSONObject json) {
		if (resolutionsList == null) {
			resolutionsList = new ArrayList<BeanResolution>();
		}
		if (resolutionsMap == null) {
			resolutionsMap = new HashMap<String, BeanResolution>();
		}
		resolutionsList.clear();
		resolutionsMap.clear();
		try {
			JSONArray resolution = json.getJSONArray("resolutions");
			if (resolution != null) {
				// Cleared only after the array is read, so a reply without resolutions leaves the
				// earlier ids here while the list and map are already empty.
				horResolutionIdList.clear();
				for (int i = 0; i < resolution.length(); i++) {
					JSONObject item = resolution.getJSONObject(i);
					BeanResolution tmp = new BeanResolution();

					// SOAP replies spell the key resolutionId, the others resolutionID.
					if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
						tmp.resolutionId = JSONUtil.getString(item, "resolutionId");
					} else {
						tmp.resolutionId = JSONUtil.getString(item, "resolutionID");
					}

					tmp.resolutionDes = JSONUtil.getString(item, "resolutionDes");
					tmp.bitrate = JSONUtil.getString(item, "bitrate");
					tmp.type = JSONUtil.getString(item, "type");
					// Checked before the null test below, so a type-"1" item whose id reads as
					// null still adds null here but stays out of the list and map.
					if (!StringUtil.isEmpty(tmp.type) && tmp.type.equals("1")) {
						horResolutionIdList.add(tmp.resolutionId);
					}
					// With duplicate ids the list keeps every item but the map keeps only the
					// last.
					if (tmp.resolutionId != null) {
						resolutionsMap.put(tmp.resolutionId, tmp);
						resolutionsList.add(tmp);
					}
				}
			}
		} catch (JSONException e) {
			// Items read before the failure stay in the list and map.
			LogUtil.d("DResolution" + e.getMessage());
		}
	}

	@Override
	public ArrayList<BeanResolution> getBean() {
		// Stays null when parse has never run.
		ArrayList<BeanResolution> clone = null;
		if (resolutionsList != null) {
			clone = new ArrayList<BeanResolution>(resolutionsList.size());
			for (int i = 0; i < resolutionsList.size(); i++) {
				clone.add(resolutionsList.get(i).clone());
			}
		}
		return clone;
	}

	public HashMap<String, BeanResolution> getResolutionsMap() {
		HashMap<String, BeanResolution> clone = null;
		if (resolutionsMap != null) {
			clone = new HashMap<String, BeanResolution>(resolutionsList.size());
			Iterator<String> keys = resolutionsMap.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				clone.put(key, resolutionsMap.get(key).clone());
			}
		}
		return clone;
	}

	@Override
	public void saveResultString(String result) {
	}
}
