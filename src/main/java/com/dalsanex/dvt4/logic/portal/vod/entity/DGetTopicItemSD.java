/*
 * Turns the "topicItems" array of a portal reply into a list of BeanProgram objects, which getBean
 * hands out. HTTPURL appends METHOD to the program path, and SAGURL appends a fixed code to the
 * configured portal URL and head. Each parse replaces the list, so getBean reflects only the
 * latest reply.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsProgramInfoListSD;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetTopicItemSD extends AbsProgramInfoListSD{
	
	public static final String METHOD 	= "getTopicItem";
	public static final String HTTPURL 	= PortalConfig.portalUrl + "/Portal/portal/program/" + METHOD;
	public static final String SAGURL	= PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_vod_vod212";
	
	/**
	 * Null when the last reply had no "topicItems" array or an empty one. Otherwise it is a fresh
	 * list built by the latest parse, and getBean returns it directly without copying.
	 */
	private ArrayList<BeanProgram> list;
	
	public DGetTopicItemSD() {
	}

	@Override
	public void parse(JSONObject json) {
		JSONArray array = json.optJSONArray("topicItems");
		if (array != null) {
			// An empty array is treated like a missing one, so getBean then returns null rather
			// than an empty list and callers must check for null.
			if (array.length() == 0) {
				list = null;
			} else {
				list = new ArrayList<BeanProgram>();
				for (int i = 0; i < array.length(); i++) {
					try {
						// This throws JSONException when entry i is not an object. The outer catch
						// logs it and skips only that entry, so one bad entry out of three leaves
						// a list of two.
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
                        bean.rank = JSONUtil.getString(obj, "rank");
                        bean.updateTime = JSONUtil.getString(obj, "updateTime");
                        bean.actors = JSONUtil.getString(obj, "actors");
                        bean.director = JSONUtil.getString(obj, "director");
                        bean.hdFlag = JSONUtil.getString(obj, "hdFlag");
                        bean.location = JSONUtil.getString(obj, "location");
                        bean.peopleCount=JSONUtil.getString(obj,"peopleCount");
                        bean.charges=JSONUtil.getString(obj,"charges");
                        // The image array is parsed in its own try, so a missing or malformed
                        // "imageUrl" only leaves bean.imageUrl unset and the program is still
                        // added.
                        try {
                            JSONArray imageUrls = obj.getJSONArray("imageUrl");
                            bean.imageUrl = new DPrivateUrl(this, imageUrls, 1);
                        } catch (Exception e) {
                            LogUtil.e("DGetTopicItemSD-" + e.getMessage());
                        }
                        bean.programType = JSONUtil.getString(obj, "programType");
                        bean.videoType = JSONUtil.getString(obj, "videoType");
						// 加入链表
						list.add(bean);
					} catch (JSONException e) {
						LogUtil.e("DGetTopicItemSD-"+e.getMessage());
					}
				}
			}
		} else {
			list = null;
		}
	}


	@Override
	public ArrayList<BeanProgram> getBean() {
		return list;
	}

}
