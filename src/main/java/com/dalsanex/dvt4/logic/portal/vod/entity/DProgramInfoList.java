/*
 * Turns the portal's program list response into BeanProgram objects and hands out copies of them.
 * parse reads the "programs" array and fills one bean per entry with its text fields, the imageUrl
 * set and any poster overlays, then stores the beans in list. getBean clones each stored bean into
 * a fresh list. The same instance keeps its list between calls, so each parse replaces the
 * previous contents. HTTPURL and SAGURL are two endpoint strings for the same METHOD, both built
 * from the portal configuration.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfoList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DProgramInfoList extends AbsPrgramInfoList {
	public static final String METHOD = "getProgramInfoList";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/program/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod011";

	/**
	 * Beans from the latest parse. This is null when the response had no "programs" array or an
	 * empty one, and getBean then returns null too.
	 */
	private ArrayList<BeanProgram> list;

	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		try {
			// getJSONArray throws when the key is missing or does not hold an array. The exception
			// is only logged, array stays null, and list is set to null below.
			array = json.getJSONArray("programs");
		} catch (JSONException e) {
			LogUtil.e("DProgramInfoList-" + e.getMessage());
		}
		if (array != null) {
			// An empty array is treated like a missing one, so list becomes null rather than an
			// empty list.
			if (0 == array.length()) {
				list = null;
			} else {
				if (null == list) {
					list = new ArrayList<BeanProgram>();
				}
				// The existing list is reused and cleared first, so beans from an earlier parse
				// never mix with the new ones.
				list.clear();
				for (int i = 0; i < array.length(); i++) {
					// This try covers a single entry. If entry i is not an object, or one of its
					// poster overlay entries is not an object, only that program is dropped and
					// the loop goes on. For example, with 3 entries where the second is a string,
					// list ends with 2 beans.
					try {
						JSONObject obj = array.getJSONObject(i);
						BeanProgram bean = new BeanProgram();
						bean.programID = JSONUtil.getString(obj, "programID");
						bean.assertID = JSONUtil.getString(obj, "assertID");
						bean.providerID = JSONUtil.getString(obj, "providerID");
						bean.programName = JSONUtil.getString(obj, "programName");
						bean.programDes = JSONUtil.getString(obj, "programDes");
						bean.columnID = JSONUtil.getString(obj, "columnID");
						bean.columnName = JSONUtil.getString(obj, "columnName");
						bean.categoryID = JSONUtil.getString(obj, "categoryID");
						bean.categoryName = JSONUtil.getString(obj, "categoryName");
						bean.time = JSONUtil.getString(obj, "time");
						bean.rank = JSONUtil.getString(obj, "rank");
						bean.updateTime = JSONUtil.getString(obj, "updateTime");
						bean.actors = JSONUtil.getString(obj, "actors");
						bean.director = JSONUtil.getString(obj, "director");
						// otherInfo is read only in SOAP portal mode. Otherwise the field stays as
						// BeanProgram initializes it.
						if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
							bean.otherInfo = JSONUtil.getString(obj, "otherInfo");
						}

						bean.hdFlag = JSONUtil.getString(obj, "hdFlag");
						bean.location = JSONUtil.getString(obj, "location");
						bean.peopleCount = JSONUtil.getString(obj, "peopleCount");
						bean.charges = JSONUtil.getString(obj, "charges");
						// This inner try keeps a missing or malformed imageUrl array from
						// discarding the whole program. The bean is still added, just without
						// imageUrl set.
						try {
							JSONArray imageUrls = obj.getJSONArray("imageUrl");
							bean.imageUrl = new DPrivateUrl(this, imageUrls, 1);
						} catch (Exception e) {
							LogUtil.e("DProgramInfoList-" + e.getMessage());
						}
						bean.programType = JSONUtil.getString(obj, "programType");
						bean.videoType = JSONUtil.getString(obj, "videoType");
						bean.copyrightType = JSONUtil.getString(obj, "copyrightType");
						bean.provider = JSONUtil.getString(obj, "provider");

						// 获取海报辅图信息
						JSONArray jsPoster = JSONUtil.getJSONArray(obj, "posterOverlay");
						// A null result means the entry carries no overlay array, so nothing is
						// added to posterOverlayList.
						if (jsPoster != null) {
							for (int k = 0; k < jsPoster.length(); k++) {
								BeanPosterOverlay posterOverlay = new BeanPosterOverlay();
								JSONObject js = jsPoster.getJSONObject(k);

								posterOverlay.setOverlayImageUrl(JSONUtil.getString(js, "overlayImageUrl"));
								posterOverlay.setOverlayPosition(JSONUtil.getString(js,
										"overlayPosition"));
								posterOverlay.setOverlayTextBackgroundColor(JSONUtil.getString(js,
										"overlayTextBackgroundColor"));
								posterOverlay.setOverlayText(JSONUtil.getString(js, "overlayText"));
								bean.posterOverlayList.add(posterOverlay);
							}
						}

						// The bean is added only after all of its fields and overlays were read,
						// so a failing entry leaves no partial bean behind.
						list.add(bean);
					} catch (JSONException e) {
						LogUtil.e("DProgramInfoList-" + e.getMessage());
					}
				}
			}
		} else {
			list = null;
		}
	}

	@Override
	public ArrayList<BeanProgram> getBean() {
		// Returns null when nothing was parsed. Otherwise it builds a new list of clone() copies,
		// so callers can add or remove entries without changing the stored list.
		ArrayList<BeanProgram> temList = null;
		if (null != list) {
			temList = new ArrayList<BeanProgram>(list.size());
			for (int i = 0; i < list.size(); i++) {
				temList.add((BeanProgram) list.get(i).clone());
			}
		}
		return temList;
	}
}
