/*
 * Parses the VOD welcome list into BeanWelcomeListInfosGD items. Each item gets a resource ID,
 * description, subtitle, image URL, name, sort index, position type and recommend type, plus any
 * poster overlays. parse refills mBean in place from the "welcomeList" array, and getBean hands
 * out clones of the stored items. The public string constants are the JSON keys read for each
 * item.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsWelcomeInfosGD;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfosGD;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DWelcomeInfosGD extends AbsWelcomeInfosGD {
	public static final String METHOD = "getVodWelcomeList";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/welcome/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod005";

	private static final String ROOT = "welcomeList";
	private static final String POSTEROVERLAY = "posterOverlay";
	public static final String RESOURCE_ID = "resourceID";
	public static final String DESCRIPTION = "description";
	public static final String SUBTITLE = "subtitle";
	public static final String IMAGE_URL = "imageUrl";
	public static final String RESOURCE_NAME = "resourceName";
	/**
	 * The sort index is read from the JSON key "sortInx".
	 */
	public static final String SORT_INDEX = "sortInx";
	public static final String POSITION_TYPE = "positionType";
	public static final String RECOMMEND_TYPE = "recommendType";

	public static final String testip ="http://203.0.113.16:9190";
	/**
	 * mBean is created along with the object, and parse only clears it. So after an empty or
	 * failed parse, getBean returns an empty list rather than null.
	 */
	ArrayList<BeanWelcomeListInfosGD> mBean = new ArrayList<BeanWelcomeListInfosGD>();
	
	@Override
	public void parse(JSONObject json) {
		// The list is cleared before parsing. An item that fails to parse is skipped, and a
		// missing root array leaves it empty.
		mBean.clear();

		try {
			JSONArray jArray = json.getJSONArray(ROOT);
			// An item that fails to parse is logged and skipped; the later items are still parsed.
			for (int i = 0; i < jArray.length(); i++) {
				try {
				JSONObject item = jArray.getJSONObject(i);
				BeanWelcomeListInfosGD tmp = new BeanWelcomeListInfosGD();

				// Both branches read the same two keys, so the SOAP setting does not change what
				// is stored here.
				if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
					tmp.setResourceID(JSONUtil.getString(item, RESOURCE_ID));
					tmp.setDescription(JSONUtil.getString(item, "description"));
				} else {
					tmp.setResourceID(JSONUtil.getString(item, RESOURCE_ID));
					tmp.setDescription(JSONUtil.getString(item, DESCRIPTION));
				}
				tmp.setSubtitle(JSONUtil.getString(item, SUBTITLE));
				tmp.setImageUrl(JSONUtil.getString(item, IMAGE_URL));
				tmp.setResourceName(JSONUtil.getString(item, RESOURCE_NAME));
				tmp.setSortInx(JSONUtil.getString(item, SORT_INDEX));
				tmp.setPositionType(JSONUtil.getString(item, POSITION_TYPE));
				tmp.setRecommendType(JSONUtil.getString(item, RECOMMEND_TYPE));


				// posterOverlay is optional. A non-object entry in it skips this item through the
				// per-item catch.
				JSONArray jsPoster = JSONUtil.getJSONArray(item, POSTEROVERLAY);
				// Each overlay object becomes one BeanPosterOverlay, appended to the item's
				// overlay list in array order.
				if (jsPoster != null) {
					for (int j = 0; j < jsPoster.length(); j++) {
						BeanPosterOverlay posterOverlay = new BeanPosterOverlay();
						JSONObject js = jsPoster.getJSONObject(j);

						posterOverlay.setOverlayImageUrl(JSONUtil.getString(js, "overlayImageUrl"));
						posterOverlay.setOverlayPosition(JSONUtil.getString(js, "overlayPosition"));
						posterOverlay.setOverlayTextBackgroundColor(JSONUtil.getString(js, "overlayTextBackgroundColor"));
						posterOverlay.setOverlayText(JSONUtil.getString(js, "overlayText"));

						tmp.getPosterOverlayList().add(posterOverlay);
					}
				}
				// The item is added only after all of its fields and overlays were read, so a
				// failing item leaves no partial entry.
				mBean.add(tmp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ArrayList<BeanWelcomeListInfosGD> getBean() {
		// Each stored item is cloned into a new list, so callers can change the returned list
		// without affecting mBean.
		ArrayList<BeanWelcomeListInfosGD> temList = null;
		if (null != mBean) {
			temList = new ArrayList<BeanWelcomeListInfosGD>(mBean.size());
			for (int i = 0; i < mBean.size(); i++) {
				temList.add((BeanWelcomeListInfosGD) mBean.get(i).clone());
			}
		}
		return temList;
	}
}
