/*
 * Parses a "currentepgs" array into BeanCurrentEPGInfo records holding, per channel, the current
 * and next programme's name, description and start and end times. It also fixes two request
 * addresses for the getCurrentEPGInfo call, a plain HTTP path and a SAG-style path. parse replaces
 * or clears the stored list, and getBean returns a new list of each record's clone, or null when
 * the last reply had no array.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCurrentEPGInfoNew extends BaseEntity {
	
	public static final String METHOD = "getCurrentEPGInfo";
	/**
	 * Both URLs are built once when the class loads from PortalConfig.portalUrl, and portalHead
	 * for SAGURL; later changes to those PortalConfig values do not reach them.
	 */
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/epg/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live007";
		
	private ArrayList<BeanCurrentEPGInfo> mBean;
	
	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		try {
			// The log prefix here is "DCurrentEPGInfo-", the same as DCurrentEPGInfo's, so log
			// lines from the two classes look alike.
			array = json.getJSONArray("currentepgs");
		} catch (JSONException e) {
			LogUtil.e("DCurrentEPGInfo-" + e.getMessage());
		}
		if(array != null){
			if(mBean == null){
				mBean = new ArrayList<BeanCurrentEPGInfo>();
			}
			// The list is reused, so it must be cleared before refilling or the previous reply's
			// records would remain.
			mBean.clear();
			for(int i = 0; i < array.length(); i ++){
				// Failure on one element only logs and skips it; the remaining elements are still
				// read.
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanCurrentEPGInfo beanCurrentEPGInfo = new BeanCurrentEPGInfo();
					beanCurrentEPGInfo.channelID = JSONUtil.getString(obj, "channelID");
					beanCurrentEPGInfo.currentProgramName = JSONUtil.getString(obj, "currentProgramName");
					beanCurrentEPGInfo.currentProgramDes = JSONUtil.getString(obj, "currentProgramDes");
					beanCurrentEPGInfo.currentStartTime = JSONUtil.getString(obj, "currentStartTime");
					beanCurrentEPGInfo.currentEndTime = JSONUtil.getString(obj, "currentEndTime");
					beanCurrentEPGInfo.nextProgramName = JSONUtil.getString(obj, "nextProgramName");
					beanCurrentEPGInfo.nextProgramDes = JSONUtil.getString(obj, "nextProgramDes");
					beanCurrentEPGInfo.nextStartTime = JSONUtil.getString(obj, "nextStartTime");
					beanCurrentEPGInfo.nextEndTime = JSONUtil.getString(obj, "nextEndTime");
					mBean.add(beanCurrentEPGInfo);
				} catch (JSONException e) {
					LogUtil.e("DCurrentEPGInfo-" + e.getMessage());
				}
			}
		}else{
			mBean = null;
		}
	}

	@Override
	public ArrayList<BeanCurrentEPGInfo> getBean() {
		// The caller gets a new list, so adding to or removing from it leaves the stored list
		// unchanged.
		ArrayList<BeanCurrentEPGInfo> tempList = null;
		if(mBean != null){
			tempList = new ArrayList<BeanCurrentEPGInfo>(mBean.size());
			for(int i = 0; i < mBean.size(); i ++){
				tempList.add((BeanCurrentEPGInfo) mBean.get(i).clone());
			}
		}
		return tempList;
	}
}
