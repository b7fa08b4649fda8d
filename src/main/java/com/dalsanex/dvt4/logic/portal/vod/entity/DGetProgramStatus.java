/*
 * Parses per-program availability status from a portal response and hands out copies. parse fills
 * a reused list of BeanProgramStatus with programID and status from the "programStatus" array.
 * getBean returns a new list of clones typed as Object, or null when no array was found.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsProgramStatus;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramStatus;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立模块的业务逻辑处理类
 * 
 *
 */
public class DGetProgramStatus extends AbsProgramStatus {
	
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/program/getProgramStatus";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod024";
	public static final String METHOD = "getProgramStatus";

	private ArrayList<BeanProgramStatus> list;
	
	@Override
	public void parse(JSONObject jObj) {
		JSONArray array = null;
		try {
			// Both service modes read the same "programStatus" key, so this branch does not change
			// the result.
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
				array = jObj.getJSONArray("programStatus");
			}else{
				array = jObj.getJSONArray("programStatus");
			}
		} catch (JSONException e) {
			LogUtil.e("DGetProgramStatus-" + e.getMessage());
		}
		// When the key is missing, the list becomes null and any earlier results are discarded.
		if(array != null){
			
			if(list == null){
				list = new ArrayList<BeanProgramStatus>();
			}
			list.clear();
			
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanProgramStatus gv = new BeanProgramStatus();
					gv.programID = JSONUtil.getString(obj, "programID");
					gv.status = JSONUtil.getString(obj, "status");
					
					list.add(gv);
				} catch (JSONException e) {
					LogUtil.e("DProgramInfo-" + e.getMessage());
				}
			}
		}else{
			list = null;
		}
	}

	/**
	 * Callers must cast the result to ArrayList<BeanProgramStatus>. Each entry is a clone, so the
	 * returned list is separate from the stored one.
	 */
	@Override
	public Object getBean() {
		ArrayList<BeanProgramStatus> temList = null;
		if(list != null){
			temList = new ArrayList<BeanProgramStatus>(list.size());
			for (int i = 0; i < list.size(); i++) {
				temList.add((BeanProgramStatus) list.get(i).clone());
			}
		}
		return temList;
	}
}
