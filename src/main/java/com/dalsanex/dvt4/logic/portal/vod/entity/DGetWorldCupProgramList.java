/*
 * Reads the "programs" array of a reply into a list of BeanWorldCupProgram objects, with image and
 * movie URL data wrapped in DPrivateUrl. The list instance is reused across parses and returned by
 * getBean without copying, so a parse also changes any list a caller is still holding.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsGetWorldCupProgramList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWorldCupProgram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetWorldCupProgramList extends AbsGetWorldCupProgramList {
	public static final String METHOD = "";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod040";
	private ArrayList<BeanWorldCupProgram> list;
	
	public DGetWorldCupProgramList() {
	}

	@Override
	public void parse(JSONObject json) {
		if (json != null) {
			JSONArray array = json.optJSONArray("programs");
			// A missing array or a null reply makes getBean return null, while an empty array
			// gives an empty list.
			if (array != null) {
				if (list == null) {
					list = new ArrayList<BeanWorldCupProgram>();
				}
				list.clear();
				for(int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					// optJSONObject returns null for non-object entries, which are skipped without
					// logging.
					if (obj != null) {
						BeanWorldCupProgram bean = new BeanWorldCupProgram();
						bean.programID = obj.optString("programID");
						bean.assertID = obj.optString("assertID");
						bean.providerID = obj.optString("providerID");
						bean.programName = obj.optString("programName");
						bean.programDes = obj.optString("programDes");
						bean.columnID = obj.optString("columnID");
						bean.columnName = obj.optString("columnName");
						bean.categoryID = obj.optString("categoryID");
						bean.categoryName = obj.optString("categoryName");
						bean.time = obj.optString("time");
						bean.rank = obj.optString("rank");
						bean.updateTime = obj.optString("updateTime");
						bean.actors = obj.optString("actors");
						bean.director = obj.optString("director");
						bean.hdFlag = obj.optString("hdFlag");
						bean.location = obj.optString("location");
						bean.charges = obj.optString("charges");
						bean.programType = obj.optString("programType");
						bean.peopleCount = obj.optString("peopleCount");
						// optJSONArray gives null when "imageUrl" is absent, and that null is
						// still passed to DPrivateUrl. Any exception is logged and leaves imageUrl
						// unset, while the program is still kept.
						try {
							JSONArray imageUrls = obj.optJSONArray("imageUrl");
							bean.imageUrl = new DPrivateUrl(this, imageUrls, 1);
						} catch (Exception e) {
							LogUtil.e("DProgramInfo-" + e.getMessage());
						}
						try {
							JSONArray movieUrl = obj.optJSONArray("movieUrl");
							// The movie URL object is built only when the array is present;
							// otherwise movieUrl is not assigned here.
							if (movieUrl != null) {
								bean.movieUrl = new DPrivateUrl(this, movieUrl, 0);
							}
						} catch (Exception e) {
							LogUtil.e("DProgramInfoList-" + e.getMessage());
						}
						// 加入链表
						list.add(bean);
					}
				}
			} else {
				list = null;
			}
		} else {
			list = null;
		}
	}

	@Override
	public ArrayList<BeanWorldCupProgram> getBean() {
		return list;
	}

}
