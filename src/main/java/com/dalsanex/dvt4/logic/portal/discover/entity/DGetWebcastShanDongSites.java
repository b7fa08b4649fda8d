/*
 * Reads the "sites" array of a JSON response into a list of BeanLiveSDSites, one per element in
 * array order, copying each field as a string. parse stores the list in a private field that
 * getBean returns, so the result always reflects the latest parse call.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetWebcastShanDongSites;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetWebcastShanDongSites extends AbsGetWebcastShanDongSites {

	public final static String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live002";
	/**
	 * Null when the last parse found no sites; otherwise one bean per array element.
	 */
	private ArrayList<BeanLiveSDSites> mBean;

	@Override
	public void parse(JSONObject data) {
		JSONArray jsonArray = data.optJSONArray("sites");
		// A missing, non-array or empty "sites" value resets the result to null instead of keeping
		// an earlier list.
		if (jsonArray != null && jsonArray.length() > 0) {
			mBean = new ArrayList<BeanLiveSDSites>();
			for (int i = 0; i < jsonArray.length(); i++) {
				BeanLiveSDSites beanLiveSDSites = new BeanLiveSDSites();
				// Every field below is read with optString, which gives an empty string for an
				// absent key, so a missing field reaches its setter as "" and never as null.
				JSONObject object = jsonArray.optJSONObject(i);
				//直播剧目介绍
				beanLiveSDSites.setDesc(object.optString("desc"));
				//直播站点ID
				beanLiveSDSites.setSiteId(object.optString("siteId"));
				//直播剧目名
				beanLiveSDSites.setSiteName(object.optString("siteName"));
				//观看人数
				beanLiveSDSites.setViewNumber(object.optString("viewNumber"));
				//直播平台
				beanLiveSDSites.setSiteUrl(object.optString("siteUrl"));
				//直播剧目评论数量
				beanLiveSDSites.setCommentNumber(object.optString("commentNumber"));
				//直播剧目点赞数
				beanLiveSDSites.setLikeNumber(object.optString("likeNumber"));
				//直播剧目海报url
				beanLiveSDSites.setSitePoster(object.optString("sitePoster"));
				//直播经度
				beanLiveSDSites.setLongtitude(object.optString("longtitude"));
				//直播纬度
				beanLiveSDSites.setLatitude(object.optString("latitude"));
				//购票跳转地址
				beanLiveSDSites.setBuyTicketUrl(object.optString("buyTicketUrl"));
				//收藏标识
				beanLiveSDSites.setFaved(object.optString("faved"));
				//点赞标识
				beanLiveSDSites.setLiked(object.optString("liked"));
				mBean.add(beanLiveSDSites);

			}
		} else {
			mBean = null;
		}

	}

	@Override
	public ArrayList<BeanLiveSDSites> getBean() {
		return mBean;
	}

}
