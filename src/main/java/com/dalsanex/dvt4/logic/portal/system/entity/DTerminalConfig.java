/*
 * Pulls up to three settings out of the androidConfig object of a portal reply into a map, and
 * returns a new map of them. parse empties the map first, so a reply without androidConfig leaves
 * it empty. getBean needs at least one parse to have created the map.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DTerminalConfig extends BaseEntity {

	public final static String METHOD = "getTerminalConfig";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/terminalBasicInfo/getTerminalConfig";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn005";
	private HashMap<String, String> configMap = null;

	@Override
	public void parse(JSONObject json) {
		if (configMap == null) {
			configMap = new HashMap<String, String>();
		}
		configMap.clear();
		JSONObject config = null;
		try {
			// getJSONObject throws when the key is absent or not an object; the error is logged
			// and config stays null.
			config = json.getJSONObject("androidConfig");
		} catch (JSONException e) {
			LogUtil.e("DTerminalConfig-" + e.getMessage());
		}
		if (config != null) {
			// Empty values are skipped, so the map holds only keys that have content.
			String ffConflictDevice = JSONUtil.getString(config, "ffConflictDevice", "");
			if (!TextUtils.isEmpty(ffConflictDevice)) {
				configMap.put("ffConflictDevice", ffConflictDevice);
			}
			String hideColumns = JSONUtil.getString(config, "hideColumns", "");
			if (!TextUtils.isEmpty(hideColumns)) {
				configMap.put("hideColumns", hideColumns);
			}
			String policypath = JSONUtil.getString(config, "aijiaAppPrivacyPolicyPath", "");
			if (!TextUtils.isEmpty(policypath)) {
				configMap.put("aijiaAppPrivacyPolicyPath", policypath);
			}
		}
	}

	@Override
	public HashMap<String, String> getBean() {
		// Always puts all three keys, and a key that parse skipped maps to null.
		HashMap<String, String> temp = new HashMap<String, String>(configMap.size());
		temp.put("ffConflictDevice", configMap.get("ffConflictDevice"));
		temp.put("hideColumns", configMap.get("hideColumns"));
		temp.put("aijiaAppPrivacyPolicyPath", configMap.get("aijiaAppPrivacyPolicyPath"));
		return temp;
	}

	@Override
	public void saveResultString(String result) {
	}
}
