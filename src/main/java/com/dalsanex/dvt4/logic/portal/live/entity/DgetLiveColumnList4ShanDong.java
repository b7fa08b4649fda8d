/*
 * Parses the "liveColumnList" array into column beans holding id, name, type and image URL. parse
 * keeps one list across calls and clears it each time. getBean returns a new list of cloned beans,
 * so callers never hold the reused list itself. saveResultString discards the raw text.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLiveColumnList4ShanDong;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveColumnList4ShanDong;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DgetLiveColumnList4ShanDong extends AbsLiveColumnList4ShanDong  {
	public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
			+ "ptl_ipvp_live_live202";
	public final static String HTTPURL = "";
	public final static String METHOD = "getLiveColumnList4ShanDong";
	private ArrayList<BeanLiveColumnList4ShanDong> list;
	/**
	 * The raw reply is not stored anywhere; only the parsed list remains.
	 */
	@Override
	public void saveResultString(String data) {

	}

	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		try {
			// A missing or non-array key is logged and leaves array null. The list is then set to
			// null, and getBean returns null.
			array = json.getJSONArray("liveColumnList");
		} catch (JSONException e) {
			LogUtil.e("DgetLiveColumnList4ShanDong-" + e.getMessage());
		}
		if (array != null) {
			if (list == null) {
				list = new ArrayList<BeanLiveColumnList4ShanDong>();
			}
			// Clearing drops the previous columns so that only this response's entries remain.
			list.clear();
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array
							.getJSONObject(i);
					BeanLiveColumnList4ShanDong bean = new BeanLiveColumnList4ShanDong();
					bean.columnID = JSONUtil.getString(obj, "columnID");
					bean.columnName = JSONUtil.getString(obj, "columnName");
					bean.columnType = JSONUtil.getString(obj,"columnType");
					bean.imageUrl = JSONUtil.getString(obj, "imageUrl");
					list.add(bean);
				} catch (JSONException e) {
					LogUtil.e("DCategoryInfoList-" + e.getMessage());
				}
			}

		} else {
			list = null;
		}
	}

	@Override
	public ArrayList<BeanLiveColumnList4ShanDong> getBean() {
		// The copy starts as null, so when no list was parsed the caller receives null.
		ArrayList<BeanLiveColumnList4ShanDong> temList = null;
		if (list != null) {
			temList = new ArrayList<BeanLiveColumnList4ShanDong>(list.size());
			for (int i = 0; i < list.size(); i++) {
				// Each bean is copied through its clone into a new list of the same size, so
				// adding or removing entries there never changes the field.
				temList.add((BeanLiveColumnList4ShanDong) list.get(i)
						.clone());
			}
		}
		return temList;
	}



}
