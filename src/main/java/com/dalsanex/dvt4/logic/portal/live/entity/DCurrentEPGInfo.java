/*
 * Turns a portal JSON reply holding a "currentepgs" array into a list of BeanCurrentEPGInfo
 * records, one per array element, each carrying a channel ID plus the current and next programme's
 * name, description, start time and end time as strings. parse fills or discards the stored list,
 * and getBean then hands out a new list of cloned records, so parse must run before getBean gives
 * anything but null.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCurrentEPGInfo extends AbsCurrentEPGInfo {
	
	public static final String METHOD = "getCurrentEPGInfo";
	
	/**
	 * Null until a parse finds the array; set back to null when a later reply lacks it.
	 */
	private ArrayList<BeanCurrentEPGInfo> mBean;
	public DCurrentEPGInfo(){
		
	}

	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		// A missing or non-array "currentepgs" key throws here; the error is only logged, array
		// stays null and the else branch drops the previous list.
		try {
			array = json.getJSONArray("currentepgs");
		} catch (JSONException e) {
			LogUtil.e("DCurrentEPGInfo-" + e.getMessage());
		}
		if(array != null){
			if(mBean == null){
				mBean = new ArrayList<BeanCurrentEPGInfo>();
			}
			// The list object is reused across parses, so it is emptied first; without this the
			// previous reply's records would stay in front of the new ones.
			mBean.clear();
			for(int i = 0; i < array.length(); i ++){
				// An element that is not a JSON object is logged and skipped, so the list can be
				// shorter than the array.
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
		// Yields null when the last parse found no array, and an empty list when the array was
		// empty.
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
