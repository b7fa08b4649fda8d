/*
 * Parses the VOD column list from "vodColumnList" into BeanVodColumnShanDong objects, each holding
 * an ID, a name, an image URL string and a column type. parse keeps the result in list, and
 * getBean returns cloned copies. saveResultString is an empty override, so the raw response text
 * is not kept.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsVodCategoryListShanDong;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodColumnShanDong;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DVodCategoryListShanDong extends AbsVodCategoryListShanDong{
	public static final String METHOD = "getVodColumn";
	public static final String HTTPURL = "";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod202";

    private ArrayList<BeanVodColumnShanDong> list;

	@Override
	public void parse(JSONObject json) {
		// optJSONArray gives null for a missing or non-array value, which sets list to null. An
		// empty array instead gives an empty list.
		JSONArray array = json.optJSONArray("vodColumnList");
		if(array != null){
			if(null == list){
				list = new ArrayList<BeanVodColumnShanDong>();
			}
			list.clear();
			for(int i=0; i<array.length(); i++){
				// A non-object entry is logged and skipped, and the loop continues with the next
				// one.
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanVodColumnShanDong bean = new BeanVodColumnShanDong();
					bean.columnID = JSONUtil.getString(obj, "columnID");
					bean.columnName = JSONUtil.getString(obj, "columnName");
					// imageUrl is read here as a plain string, not wrapped in DPrivateUrl as in
					// the program lists.
					bean.imageUrl = JSONUtil.getString(obj, "imageUrl");
					bean.columnType = JSONUtil.getString(obj, "columnType");
					list.add(bean);
				} catch (JSONException e) {
					LogUtil.e("DVodCategoryListShanDong-" + e.getMessage());
				}
			}
		}else{
			list = null;
		}
	}
	
	@Override
	public ArrayList<BeanVodColumnShanDong> getBean() {
		// Returns null if the last parse found no array, or else a new list of clones.
		ArrayList<BeanVodColumnShanDong> temList = null;
		if(null != list){
        	temList = new ArrayList<BeanVodColumnShanDong>(list.size());
			for(int i=0;i<list.size();i++){
				temList.add((BeanVodColumnShanDong)list.get(i).clone());
			}
		}
		return temList;
	}

	@Override
	public void saveResultString(String data) {
	}
}
