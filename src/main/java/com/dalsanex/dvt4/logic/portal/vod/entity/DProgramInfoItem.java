/*
 * Parses the "programItems" array of a portal reply into BeanProgramItem objects, with poster,
 * preview, movie and download URL data each wrapped in DPrivateUrl. The stored list is reused
 * across parses, and getBean returns a new list of clones so callers do not share it.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfoItem;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DProgramInfoItem extends AbsPrgramInfoItem{
	
	public static final String METHOD 	= "getProgramInfoItem";
	public static final String HTTPURL 	= PortalConfig.portalUrl + "/Portal/portal/program/" + METHOD;
	public static final String SAGURL	= PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_vod_vod012";
	
	private ArrayList<BeanProgramItem> list;
	
	public DProgramInfoItem() {
	}

	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		try {
			// This throws JSONException when the reply lacks the array. It is logged and the list
			// becomes null, so getBean returns null.
			array = json.getJSONArray("programItems");
		} catch (JSONException e) {
			LogUtil.e("DProgramInfoList-"+e.getMessage());
		}
		if (array != null) {
			// The list is created once and cleared on each later parse, so an empty array makes
			// getBean return an empty list.
			if (list == null) {
				list = new ArrayList<BeanProgramItem>();
			}
			list.clear();
			for (int i = 0; i < array.length(); i++) {
				try {
					// A non-object entry throws here and is logged and skipped, and the remaining
					// entries are still parsed.
					JSONObject obj = array.getJSONObject(i);
					BeanProgramItem bean = new BeanProgramItem();
					
					bean.programItemID = JSONUtil.getString(obj, "programItemID");
					bean.programID = JSONUtil.getString(obj, "programID");
					bean.titleName = JSONUtil.getString(obj, "titleName");
					bean.previewAssetID = JSONUtil.getString(obj, "previewAssetID");
					bean.previewProviderID = JSONUtil.getString(obj, "previewProviderID");
					bean.movieAssertID = JSONUtil.getString(obj, "movieAssertID");
					bean.movieProviderID = JSONUtil.getString(obj, "movieProviderID");
					bean.movieLength = JSONUtil.getString(obj, "movieLength");
					bean.time = JSONUtil.getString(obj, "time");
					bean.episodeID = JSONUtil.getString(obj, "episodeID");
					bean.episodeName = JSONUtil.getString(obj, "episodeName");
					bean.updateTime =JSONUtil.getString(obj, "updateTime");
					bean.programType=JSONUtil.getString(obj,"programType");
					bean.videoType=JSONUtil.getString(obj,"videoType");
					bean.peopleCount=JSONUtil.getString(obj,"peopleCount");
					
					// Each URL array is parsed in its own try, so a missing one, which makes
					// getJSONArray throw, only leaves that field unset while the other URLs and
					// the program itself are kept. Poster and preview pass 1 to DPrivateUrl, and
					// movie and download pass 0.
					try {
						JSONArray posterUrl = obj.getJSONArray("posterUrl");
						bean.posterUrl = new DPrivateUrl(this, posterUrl, 1);
					} catch (Exception e) {
						LogUtil.e("DProgramInfoList-"+e.getMessage());
					}
					
					try {
						JSONArray previewUrl = obj.getJSONArray("previewUrl");
						bean.previewUrl = new DPrivateUrl(this, previewUrl, 1);
					} catch (Exception e) {
						LogUtil.e("DProgramInfoList-"+e.getMessage());
					}
					
					try {
						JSONArray movieUrl = obj.getJSONArray("movieUrl");
						bean.movieUrl = new DPrivateUrl(this, movieUrl, 0);
					} catch (Exception e) {
						LogUtil.e("DProgramInfoList-"+e.getMessage());
					}

					try {
						JSONArray downLoadUrl = obj.getJSONArray("downLoadUrl");
						bean.downLoadUrl = new DPrivateUrl(this, downLoadUrl, 0);
					} catch (Exception e) {
						LogUtil.e("DProgramInfoList-"+e.getMessage());
					}
					// These three fields use optString, which yields an empty string when the key
					// is missing, instead of going through JSONUtil.
					bean.thumbnailJsonPath=obj.optString("thumbnailJsonPath");
					bean.showType = obj.optString("showType");
					bean.channelID = obj.optString("channelID");
					// 加入链表
					list.add(bean);
				} catch (JSONException e) {
					LogUtil.e("DProgramInfoList-"+e.getMessage());
				}
			}
		} else {
			list = null;
		}
	}
	
	@Override
	public ArrayList<BeanProgramItem> getBean() {
		// Null when the last parse found no "programItems". Otherwise it is a list of the same
		// size holding the clone() result of each stored item.
		ArrayList<BeanProgramItem> temList = null;
		if (null != list) {
			temList = new ArrayList<BeanProgramItem>(list.size());
			for (int i = 0; i < list.size(); i++) {
				temList.add((BeanProgramItem)list.get(i).clone());
			}
		}
		return temList;
	}

}
