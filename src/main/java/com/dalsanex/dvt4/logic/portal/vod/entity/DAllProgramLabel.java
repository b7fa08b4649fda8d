/*
 * Turns a portal response into a list of program labels and hands out copies of it. parse reads
 * the "programLabel" array into a list that is reused across calls. getBean builds a new list of
 * cloned beans, so callers never hold the stored list. Until parse has found the array, getBean
 * returns null.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsAllPrgramLabel;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramLabel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立模块的业务逻辑处理类
 * 
 *
 */
public class DAllProgramLabel extends AbsAllPrgramLabel {
	
	/**
	 * These addresses are fixed when the class is first initialized, using the PortalConfig values
	 * at that moment.
	 */
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/label/getAllProgramLabel";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod015";
	public static final String METHOD = "getAllProgramLabel";
	
	private ArrayList<BeanProgramLabel> list;
	
	@Override
	public void parse(JSONObject jObj) {
		JSONArray array = null;
		try {
			array = jObj.getJSONArray("programLabel");
		} catch (JSONException e) {
			LogUtil.e("DAllProgramLabel-" + e.getMessage());
		}
		// If "programLabel" is missing or is not an array, array stays null and list is set to
		// null, so earlier labels are not kept.
		if(array != null){
			
			if(list == null){
				list = new ArrayList<BeanProgramLabel>();
			}
			list.clear();
			
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanProgramLabel gv = new BeanProgramLabel();
					
					gv.lableID = JSONUtil.getString(obj, "lableID");
					gv.labelName = JSONUtil.getString(obj, "labelName");
					list.add(gv);
				} catch (JSONException e) {
					LogUtil.e("DAllProgramLabel-" + e.getMessage());
				}
			}
		}else{
			list = null;
		}
	}

	@Override
	public ArrayList<BeanProgramLabel> getBean() {
		ArrayList<BeanProgramLabel> temList = null;
		if(list != null){
			temList = new ArrayList<BeanProgramLabel>(list.size());
			for (int i = 0; i < list.size(); i++) {
				temList.add((BeanProgramLabel) list.get(i).clone());
			}
		}
		return temList;
	}
}
