/*
 * Reads a "channelStatus" array from a portal reply into BeanChannelStatus pairs of channel ID and
 * status string. parse rebuilds the stored list, or nulls it when the key is missing, and getBean
 * returns a new list of each pair's clone. The request addresses are fixed at class load from
 * PortalConfig.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelStatus;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelStatus;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetChannelStatus extends AbsChannelStatus {

	public static final String METHOD = "getChannelStatus";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/channel/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live019";
	
	/**
	 * Null until an array is parsed, and null again after a reply without one.
	 */
	private ArrayList<BeanChannelStatus> list;
	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		try {
			// Both portal service modes read the same "channelStatus" key.
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
			array = json.getJSONArray("channelStatus");
			}else{
			array = json.getJSONArray("channelStatus");
			}
		} catch (JSONException e) {
			LogUtil.e("DGetChannelStatus-" + e.getMessage());
		}
		if(array != null){
			if(list == null){
				list = new ArrayList<BeanChannelStatus>();
			}
			// The list object is kept across parses, so it is emptied before the new entries go
			// in.
			list.clear();
			for(int i = 0; i < array.length(); i ++){
				// An element that is not an object is logged and skipped; later elements are still
				// read.
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanChannelStatus bean = new BeanChannelStatus();
					bean.channelID = JSONUtil.getString(obj, "channelID");
					bean.status = JSONUtil.getString(obj, "status");
					list.add(bean);
				} catch (JSONException e) {
					LogUtil.e("DGetChannelStatus-" + e.getMessage());
				}
			}
		}else{
			list = null;
		}
	}

	@Override
	public Object getBean() {
		ArrayList<BeanChannelStatus> temList = null;
		if(list != null){
			temList = new ArrayList<BeanChannelStatus>(list.size());
			for(int i = 0; i < list.size(); i ++){
				temList.add((BeanChannelStatus) list.get(i).clone());
			}
		}
		return temList;
	}

}
