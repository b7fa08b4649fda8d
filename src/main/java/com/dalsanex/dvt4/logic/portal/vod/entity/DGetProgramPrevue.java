/*
 * Parses a program's trailers and clips from a portal response into one BeanProgramPrevue. parse
 * logs the whole response. It reads the "programPrevues" array into listPrevueItem and the
 * "Videoclips" array into listClipItem, building a BeanProgramItem per element with the same field
 * mapping. It then points the shared bean at both lists. getBean returns that same bean without
 * copying, so the lists a caller holds are the ones the next parse clears and refills.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsGetProgramPrevue;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramPrevue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立模块的业务逻辑处理类
 * 
 *
 */
public class DGetProgramPrevue extends AbsGetProgramPrevue {
	
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/program/getProgramPrevue";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod027";
	public static final String METHOD = "getProgramPrevue";
	
	/**
	 * These lists are reused across parse calls. Each is cleared and refilled when its array is
	 * present, and set to null when it is not.
	 */
	private ArrayList<BeanProgramItem> listPrevueItem;
	private ArrayList<BeanProgramItem> listClipItem;
	/**
	 * Created once per instance and returned as is by getBean.
	 */
	private BeanProgramPrevue beanProgramPrevue = new BeanProgramPrevue();
	
	@Override
	public void parse(JSONObject jObj) {
		
		// The entire response is written to the log on every call.
		SmLog.e("vodtrace","DGetProgramPrevue: 获取预告片和片花json："+jObj.toString());
		JSONArray array = null;
		JSONArray array3 = null;
		
		try {
			array = jObj.getJSONArray("programPrevues");
		} catch (JSONException e) {
			LogUtil.e("DGetProgramPrevue-" + e.getMessage());
		}
		if(array != null){
			
			if(listPrevueItem == null){
				listPrevueItem = new ArrayList<BeanProgramItem>();
			}
			listPrevueItem.clear();			
			
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanProgramItem gv = new BeanProgramItem();
					
					gv.programItemID      = JSONUtil.getString(obj, "programItemID");
					gv.programID          = JSONUtil.getString(obj, "programID");
					gv.titleName          = JSONUtil.getString(obj, "titleName");
					gv.previewAssetID     = JSONUtil.getString(obj, "previewAssetID");
					gv.previewProviderID  = JSONUtil.getString(obj, "previewProviderID");
					gv.movieAssertID      = JSONUtil.getString(obj, "movieAssertID");
					gv.movieProviderID    = JSONUtil.getString(obj, "movieProviderID");
					gv.movieLength        = JSONUtil.getString(obj, "movieLength");
					gv.time               = JSONUtil.getString(obj, "time");
					gv.episodeID          = JSONUtil.getString(obj, "episodeID");
					gv.episodeName        = JSONUtil.getString(obj, "episodeName");
					gv.updateTime         = JSONUtil.getString(obj, "updateTime");
					// programType records which array the item came from: "prevue" here and "clip"
					// for Videoclips.
					gv.programType        = "prevue";
					
					// Each URL array is parsed in its own try that catches any Exception. A
					// missing posterUrl, movieUrl or downLoadUrl leaves only that field unset, and
					// the item is still added. Posters are built with flag 1, and the two movie
					// addresses with 0.
					try {
						JSONArray array2 = obj.getJSONArray("posterUrl");
						gv.posterUrl = new DPrivateUrl(this, array2, 1);
					} catch (Exception e) {
						LogUtil.e("DGetProgramPrevue-" + e.getMessage());
					}
					
					try {
						JSONArray array2 = obj.getJSONArray("movieUrl");
						gv.movieUrl = new DPrivateUrl(this, array2, 0);
					} catch (Exception e) {
						LogUtil.e("DGetProgramPrevue-" + e.getMessage());
					}
					
					try {
						JSONArray array2 = obj.getJSONArray("downLoadUrl");
						gv.downLoadUrl = new DPrivateUrl(this, array2, 0);
					} catch (Exception e) {
						LogUtil.e("DGetProgramPrevue-" + e.getMessage());
					}
					
					listPrevueItem.add(gv);
				} catch (JSONException e) {
					LogUtil.e("DGetProgramPrevue-" + e.getMessage());
				}
			}
		}else{
			listPrevueItem = null;
		}
		
		if(beanProgramPrevue.listPrevueItem == null){
			beanProgramPrevue.listPrevueItem = new ArrayList<BeanProgramItem>();
		}
		// After this assignment the bean holds the same list object as listPrevueItem, or null
		// when "programPrevues" was absent.
		beanProgramPrevue.listPrevueItem = listPrevueItem;
		
		try {
			// Clips are read independently of the trailers, so a failure above does not stop them
			// from being parsed. The key's capital letter is part of it.
			array3 = jObj.getJSONArray("Videoclips");
		} catch (JSONException e) {
			LogUtil.e("DGetProgramPrevue-" + e.getMessage());
		}
		if(array3 != null){
			
			if(listClipItem == null){
				listClipItem = new ArrayList<BeanProgramItem>();
			}
			listClipItem.clear();			
			
			for (int i = 0; i < array3.length(); i++) {
				try {
					JSONObject obj = array3.getJSONObject(i);
					BeanProgramItem gv = new BeanProgramItem();
					
					gv.programItemID      = JSONUtil.getString(obj, "programItemID");
					gv.programID          = JSONUtil.getString(obj, "programID");
					gv.titleName          = JSONUtil.getString(obj, "titleName");
					gv.previewAssetID     = JSONUtil.getString(obj, "previewAssetID");
					gv.previewProviderID  = JSONUtil.getString(obj, "previewProviderID");
					gv.movieAssertID      = JSONUtil.getString(obj, "movieAssertID");
					gv.movieProviderID    = JSONUtil.getString(obj, "movieProviderID");
					gv.movieLength        = JSONUtil.getString(obj, "movieLength");
					gv.time               = JSONUtil.getString(obj, "time");
					gv.episodeID          = JSONUtil.getString(obj, "episodeID");
					gv.episodeName        = JSONUtil.getString(obj, "episodeName");
					// These two log lines run for every clip element.
					SmLog.e("vodtrace","DGetProgramPrevue: 获取预告片和片花hua");
					SmLog.e("vodtrace","DGetProgramPrevue: 获取预告片和片花："+gv.episodeName);
					gv.updateTime         = JSONUtil.getString(obj, "updateTime");
					gv.programType        = "clip";
					
					try {
						JSONArray array2 = obj.getJSONArray("posterUrl");
						gv.posterUrl = new DPrivateUrl(this, array2, 1);
					} catch (Exception e) {
						LogUtil.e("DGetProgramPrevue-" + e.getMessage());
					}
					
					try {
						JSONArray array2 = obj.getJSONArray("movieUrl");
						gv.movieUrl = new DPrivateUrl(this, array2, 0);
					} catch (Exception e) {
						LogUtil.e("DGetProgramPrevue-" + e.getMessage());
					}
					
					try {
						JSONArray array2 = obj.getJSONArray("downLoadUrl");
						gv.downLoadUrl = new DPrivateUrl(this, array2, 0);
					} catch (Exception e) {
						LogUtil.e("DGetProgramPrevue-" + e.getMessage());
					}
					
					listClipItem.add(gv);
				} catch (JSONException e) {
					LogUtil.e("DGetProgramPrevue-" + e.getMessage());
				}
			}
		}else{
			listClipItem = null;
		}
		
		if(beanProgramPrevue.listClipItem == null){
			beanProgramPrevue.listClipItem = new ArrayList<BeanProgramItem>();
		}
		// Clips are shared the same way as trailers: the bean's clip list is the field itself, or
		// null when "Videoclips" was absent.
		beanProgramPrevue.listClipItem = listClipItem;
	}

	/**
	 * Returns the live bean instead of a clone, unlike the other parsers here, which copy their
	 * results.
	 */
	@Override
	public BeanProgramPrevue getBean() {
		return beanProgramPrevue;
	}
}
