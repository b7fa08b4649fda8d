/*
 * Parses program details from a portal reply into BeanProgram objects, including image URLs and
 * poster overlays. The reply shape depends on the configured portal service: SOAP replies carry an
 * array and others a single object. parse turns both into one array so the same loop fills the
 * list. The list is reused and cleared on each successful read, and getBean returns a new list of
 * clones so callers do not share the stored list.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfo;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DProgramInfo extends AbsPrgramInfo{
	
	public static final String METHOD 	= "getProgramInfo";
	public static final String HTTPURL 	= PortalConfig.portalUrl + "/Portal/portal/program/" + METHOD;
	public static final String SAGURL	= PortalConfig.portalUrl + PortalConfig.portalHead 
                                            + "ptl_ipvp_vod_vod013";
	
	private ArrayList<BeanProgram> list;
	
	public DProgramInfo() {
	}

	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		try {
			// For SOAP the "programinfos" array is read as it is. Otherwise the one "programinfo"
			// object is wrapped in a new one-element array, so a non-SOAP reply yields at most one
			// program.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				array = json.getJSONArray("programinfos");
			} else {
				JSONObject jobj = json.getJSONObject("programinfo");
				if (jobj != null) {
					array = new JSONArray();
					array.put(jobj);
				}
			}
		} catch (JSONException e) {
			LogUtil.e("DProgramInfo-"+e.getMessage());
		}
		if (array != null) {
			// The list is created once and then cleared, so a reply whose entries all fail still
			// yields an empty list rather than null.
			if (list == null) {
				list = new ArrayList<BeanProgram>();
			}
			list.clear();
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanProgram bean = new BeanProgram();
					
					bean.programID = JSONUtil.getString(obj, "programID");
					bean.assertID = JSONUtil.getString(obj, "assertID");
					bean.providerID = JSONUtil.getString(obj, "providerID");
					bean.programName = JSONUtil.getString(obj, "programName");
					bean.programDes = JSONUtil.getString(obj, "programDes");
					bean.columnID = JSONUtil.getString(obj, "columnID");
					bean.columnName = JSONUtil.getString(obj, "columnName");
					bean.categoryID = JSONUtil.getString(obj, "categoryID");
					bean.categoryName = JSONUtil.getString(obj, "categoryName");
					bean.time = JSONUtil.getString(obj, "time");
					bean.copyrightType = JSONUtil.getString(obj, "copyrightType");
					bean.provider = JSONUtil.getString(obj, "provider");
					bean.rank = JSONUtil.getString(obj, "rank");
					bean.updateTime = JSONUtil.getString(obj, "updateTime");
					bean.actors = JSONUtil.getString(obj, "actors");
					bean.director = JSONUtil.getString(obj, "director");
					bean.otherInfo = JSONUtil.getString(obj, "otherInfo");
					bean.hdFlag = JSONUtil.getString(obj, "hdFlag");
					bean.location = JSONUtil.getString(obj, "location");
					bean.programLabels = JSONUtil.getString(obj, "programLabels");
					bean.charges = JSONUtil.getString(obj, "charges");
					bean.doubanId = JSONUtil.getString(obj, "doubanId");
					bean.doubanScore = JSONUtil.getString(obj, "doubanScore");
					bean.programType = JSONUtil.getString(obj, "programType");
					bean.videoType = JSONUtil.getString(obj, "videoType");
	
					// A missing or bad "imageUrl" only leaves imageUrl unset, and the program is
					// still kept.
					try {
						JSONArray imageUrls = obj.optJSONArray("imageUrl");
						bean.imageUrl = new DPrivateUrl(this, imageUrls, 1);
					} catch (Exception e) {
						LogUtil.e("DProgramInfo-"+e.getMessage());
					}
					// posterOverlay
					JSONArray jsPoster = JSONUtil.getJSONArray(obj,"posterOverlay");
					if (jsPoster != null) {
						for (int j = 0; j < jsPoster.length(); j++) {
							BeanPosterOverlay posterOverlay = new BeanPosterOverlay();
							JSONObject js = jsPoster.getJSONObject(j);
							posterOverlay.setOverlayImageUrl(JSONUtil.getString(js,"overlayImageUrl"));
							posterOverlay.setOverlayPosition(JSONUtil.getString(js,"overlayPosition"));
							posterOverlay.setOverlayTextBackgroundColor(JSONUtil.getString(js,"overlayTextBackgroundColor"));
							posterOverlay.setOverlayText(JSONUtil.getString(js,"overlayText"));
							bean.posterOverlayList.add(posterOverlay);
						}
					}
					
					// 加入链表
					list.add(bean);
				} catch (JSONException e) {
					LogUtil.e("DProgramInfo-"+e.getMessage());
				}
			}
		} else {
			list = null;
		}
	}
	
	@Override
	public ArrayList<BeanProgram> getBean() {
		// Null when the last parse found no program array. Otherwise each program is copied by its
		// clone() into a new list sized to match.
		ArrayList<BeanProgram> temList = null;
		if (null != list) {
			temList = new ArrayList<BeanProgram>(list.size());
			for (int i = 0; i < list.size(); i++) {
				temList.add((BeanProgram)list.get(i).clone());
			}
		}
		return temList;
	}

}
