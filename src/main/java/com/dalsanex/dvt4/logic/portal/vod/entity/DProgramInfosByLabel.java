/*
 * Parses the programs-by-label response into BeanProgram objects and also publishes the response's
 * "count" value. parse first writes "count" to the static BeanProgram.count, then reads the
 * "programs" array into list, and getBean returns cloned copies of that list. Because count is
 * static, readers of BeanProgram.count see whatever value was written last, which here means the
 * latest parse.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DProgramInfosByLabel extends BaseEntity{
	public static final String METHOD = "getProgramInfosByLabel";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/label/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod016";

	private ArrayList<BeanProgram> list;
	
	@Override
	public void parse(JSONObject json) {
		// count is written before the programs array is checked, so it is updated even when
		// "programs" is missing.
		BeanProgram.count = JSONUtil.getString(json, "count");
		JSONArray array = null;
		try {
			// A missing or non-array "programs" value is only logged. array stays null, and list
			// becomes null.
			array = json.getJSONArray("programs");
		} catch (JSONException e) {
			LogUtil.e("DProgramInfosByLabel-" + e.getMessage());
		}
		if(array != null){
				// Unlike DProgramInfoList, an empty array is not turned into null here: list ends
				// up empty, and getBean returns an empty list.
				if(null == list){
					list = new ArrayList<BeanProgram>();
				}
				list.clear();
				for(int i=0;i<array.length();i++){
					// Per-entry try: a non-object entry is logged and skipped without stopping the
					// loop.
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
						bean.videoType = JSONUtil.getString(obj, "videoType");
						// imageUrl has its own try, so a missing array leaves imageUrl unset
						// without dropping the program.
						try {
							JSONArray imageUrls = obj.getJSONArray("imageUrl");
							bean.imageUrl = new DPrivateUrl(this,imageUrls,1);
						} catch (Exception e) {
							LogUtil.e("DProgramInfosByLabel-" + e.getMessage());
						}

						list.add(bean);
					} catch (JSONException e) {
						LogUtil.e("DProgramInfosByLabel-" + e.getMessage());
					}
				}
		}else{
			list = null;
		}
	}

	@Override
	public ArrayList<BeanProgram> getBean() {
		// Returns null after a parse that found no array. Otherwise it returns a new list of
		// clones, independent of the stored list.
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
