/*
 * Parses a response of current and next programme info per channel into BeanCurrentEPGInfo items
 * and returns a list of their clones. Unlike the sibling entities, when "currentepgs" is missing
 * parse sets mBean to null. getBean then returns null rather than an empty list, so callers must
 * handle both.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取某一个频道的当前下一个播放节目数据实体
 */
public class DUBACurrentEPGInfo extends AbsCurrentEPGInfo {

	/**webservice方法名*/
	public static final String METHOD = "getCurrentEPGInfo";

	/**portal接口url*/
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/epg/" 
			+ METHOD;

	/**
	 * Request address made of the portal url, the portal head and a fixed interface code; unlike
	 * HTTPURL it does not include METHOD.
	 */
	public static  final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live007";
	
	private static final String TAG = "DUBACurrentEPGInfo;";
	
	/**参数集合*/
	private ArrayList<BeanCurrentEPGInfo> mBean;

	/**
	 * 解析json数据
	 */
	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		try{
			// On failure the exception is logged and array stays null, which leads to the else
			// branch below.
			array = json.getJSONArray("currentepgs");
		} catch (JSONException e){
			LogUtil.e(TAG + e.getMessage());
		}
		if (null != array) {
			// The list is created or cleared only when an array was found, so the earlier result
			// survives until the else branch replaces it with null.
			if (mBean == null) {
				mBean = new ArrayList<BeanCurrentEPGInfo>();
			}
			mBean.clear();
			JSONObject tmpsub = null;
			BeanCurrentEPGInfo tmp = null;
			for (int i=0; i<array.length(); i++){
				try{
	            	tmp = new BeanCurrentEPGInfo();
	            	tmpsub = array.getJSONObject(i);
	            	tmp.channelID = JSONUtil.getString(tmpsub, "channelID");
	            	tmp.currentProgramName = JSONUtil.getString(tmpsub, "currentProgramName");
	            	tmp.currentProgramDes = JSONUtil.getString(tmpsub, "currentProgramDes");
	            	tmp.currentStartTime = JSONUtil.getString(tmpsub, "currentStartTime");
	            	tmp.currentEndTime = JSONUtil.getString(tmpsub, "currentEndTime");
	            	tmp.nextProgramName = JSONUtil.getString(tmpsub, "nextProgramName");
	            	tmp.nextProgramDes = JSONUtil.getString(tmpsub, "nextProgramDes");
	            	tmp.nextStartTime = JSONUtil.getString(tmpsub, "nextStartTime");
	            	tmp.nextEndTime = JSONUtil.getString(tmpsub, "nextEndTime");
	            	mBean.add(tmp);
	            } catch (JSONException e) {
	            	LogUtil.e(TAG + e.getMessage());
	            }
			}
		} else {
			// Discards any earlier result; getBean now returns null.
			mBean = null;
		}
	}

	/**
	 * 返回请求结果
	 */
	@Override
	public ArrayList<BeanCurrentEPGInfo> getBean() {
		// Null both before any parse and after a parse that found no "currentepgs" array.
		ArrayList<BeanCurrentEPGInfo> tempList = null;
		if (null != mBean) {
			tempList = new ArrayList<BeanCurrentEPGInfo>(mBean.size());
			for (int i=0; i<mBean.size(); i++) {
				tempList.add((BeanCurrentEPGInfo) mBean.get(i).clone());
			}
		}
        return tempList;
	}

}
