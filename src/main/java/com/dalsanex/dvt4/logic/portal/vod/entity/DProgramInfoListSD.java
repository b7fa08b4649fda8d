package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsProgramInfoListSD;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DProgramInfoListSD extends AbsProgramInfoListSD{
	public static final String METHOD = "getProgramInfoList";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/program/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod203";

	private ArrayList<BeanProgram> list;
	@Override
	public void parse(JSONObject json) {
		// optJSONArray returns null for a missing or non-array value instead of throwing. Either
		// case ends with list set to null.
		JSONArray array = json.optJSONArray("vodProgramList");
		if(array != null){
			// An empty array also yields null, not an empty list.
			if(0 == array.length()){
				list = null;
			}else{
				if(null == list){
					list = new ArrayList<BeanProgram>();
				}
				// Clearing the reused list drops the previous parse's beans before it is refilled.
				list.clear();
				for(int i=0;i<array.length();i++){
					// A non-object entry throws here, and only that entry is skipped; the
					// remaining entries are still added.
					try {
						JSONObject obj = array.getJSONObject(i);
						BeanProgram bean = new BeanProgram();
						bean.programID = JSONUtil.getString(obj, "programID");
						bean.assertID = JSONUtil.getString(obj,"assertID");
						bean.providerID = JSONUtil.getString(obj, "providerID");
						bean.programName = JSONUtil.getString(obj,"programName");
						bean.programDes = JSONUtil.getString(obj, "programDes");
						bean.columnID = JSONUtil.getString(obj, "columnID");
						bean.columnName = JSONUtil.getString(obj, "columnName");
						bean.categoryID = JSONUtil.getString(obj,"categoryID");
						bean.categoryName = JSONUtil.getString(obj,"categoryName");
						bean.time = JSONUtil.getString(obj, "time");
						bean.rank = JSONUtil.getString(obj, "rank");
						bean.updateTime = JSONUtil.getString(obj,"updateTime");
						bean.actors = JSONUtil.getString(obj,"actors");
						bean.director = JSONUtil.getString(obj, "director");
						if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
							bean.otherInfo = JSONUtil.getString(obj, "otherInfo");
						}

						bean.hdFlag = JSONUtil.getString(obj, "hdFlag");
						bean.location = JSONUtil.getString(obj, "location");
						bean.peopleCount = JSONUtil.getString(obj,"peopleCount");
						bean.charges = JSONUtil.getString(obj,"charges");
						// A missing or bad imageUrl array is logged, and the bean is still added
						// without imageUrl.
						try {
							JSONArray imageUrls = obj.getJSONArray("imageUrl");
							bean.imageUrl = new DPrivateUrl(this,imageUrls,1);
						} catch (Exception e) {
							LogUtil.e("DProgramInfoListSD-" + e.getMessage());
						}
						bean.programType = JSONUtil.getString(obj, "programType");
						bean.videoType = JSONUtil.getString(obj,"videoType");
						list.add(bean);
					} catch (JSONException e) {
						LogUtil.e("DProgramInfoListSD-" + e.getMessage());
					}
				}
			}
		}else{
			list = null;
		}
	}
	@Override
	public ArrayList<BeanProgram> getBean() {
		// Returns null if the last parse left list null. Otherwise each bean is cloned into a new
		// list that the caller may change freely.
		ArrayList<BeanProgram> temList = null;
		if(null != list){
			temList = new ArrayList<BeanProgram>(list.size());
			for(int i=0;i<list.size();i++){
				temList.add((BeanProgram)list.get(i).clone());
			}
		}
		return temList;
	}
}
