/*
 * Reads a "channelInfos" array from a portal reply into BeanCurrentWatchNumber pairs of channel ID
 * and "watch" value, both kept as strings. parse builds the stored list, or sets it to null when
 * the key is absent, and getBean returns a new list of cloned pairs.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentWatchNumber;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCurrentWatchNumber extends BaseEntity {
	
	public static final String METHOD = "revision_watchnum_wn001";
	/**
	 * HTTPURL and SAGURL both end in METHOD and differ only in the middle: a fixed
	 * "/Portal/portal/" path versus PortalConfig.portalHead.
	 */
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + METHOD;

	private ArrayList<BeanCurrentWatchNumber> mBean;

	@Override
	public void parse(JSONObject json) {

		JSONArray array = null;
		try {
			// A missing key is logged, not thrown, and leads to the else branch that nulls the
			// stored list.
			array = json.getJSONArray("channelInfos");
		} catch (JSONException e) {
			LogUtil.e("DCurrentWatchNumber-" + e.getMessage());
		}
		if(array != null){
			if(mBean == null){
				mBean = new ArrayList<BeanCurrentWatchNumber>();
			}
			// Emptied before refilling because the same list object is kept between parses.
			mBean.clear();
			for(int i = 0; i < array.length(); i ++){
				// An element that is not a JSON object is logged and skipped without ending the
				// loop.
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanCurrentWatchNumber beanCurrentWatchNumber = new BeanCurrentWatchNumber();
					beanCurrentWatchNumber.channelID = JSONUtil.getString(obj, "channelID");
					beanCurrentWatchNumber.watch = JSONUtil.getString(obj, "watch");
					mBean.add(beanCurrentWatchNumber);
				} catch (JSONException e) {
					LogUtil.e("DCurrentWatchNumber-" + e.getMessage());
				}
			}
		}else{
			mBean = null;
		}
	}

	@Override
	public ArrayList<BeanCurrentWatchNumber> getBean() {
		// Null here means the last reply had no "channelInfos" array; an empty array gives an
		// empty list.
		ArrayList<BeanCurrentWatchNumber> tempList = null;
		if(mBean != null){
			tempList = new ArrayList<BeanCurrentWatchNumber>(mBean.size());
			for(int i = 0; i < mBean.size(); i ++){
				tempList.add((BeanCurrentWatchNumber) mBean.get(i).clone());
			}
		}
		return tempList;
	}
}
