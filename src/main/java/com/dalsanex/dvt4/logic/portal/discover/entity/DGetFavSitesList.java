/*
 * Reads the "sites" array of a favourites response into BeanLiveSDSites objects through their
 * setters. The fields cover names, counters, poster, coordinates, the ticket URL and the faved and
 * liked flags. parse replaces mBean on each call and getBean returns it, null when the array is
 * absent or empty. Unlike the other parsers here, it defines only a SAGURL built from
 * PortalConfig.WEBCAST and has no METHOD.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetFavSiteList;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: DGetFavSitesList
 */
public class DGetFavSitesList extends AbsGetFavSiteList{
    public static final String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live006";
    private ArrayList<BeanLiveSDSites> mBean;

    @Override
    public ArrayList<BeanLiveSDSites> getBean() {
        return mBean;
    }

    @Override
    public void parse(JSONObject json) {
        // json must not be null, because it is read here at once.
        JSONArray jsonArray = json.optJSONArray("sites");
        if (jsonArray != null && jsonArray.length() > 0) {
            mBean = new ArrayList<BeanLiveSDSites>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BeanLiveSDSites beanLiveSDSites = new BeanLiveSDSites();
                // optString turns any missing field into an empty string, so counts such as
                // viewNumber stay text and may be blank.
                JSONObject object = jsonArray.optJSONObject(i);
                beanLiveSDSites.setDesc(object.optString("desc"));
                beanLiveSDSites.setSiteId(object.optString("siteId"));
                beanLiveSDSites.setSiteName(object.optString("siteName"));
                beanLiveSDSites.setViewNumber(object.optString("viewNumber"));
                beanLiveSDSites.setSiteUrl(object.optString("siteUrl"));
                beanLiveSDSites.setCommentNumber(object.optString("commentNumber"));
                beanLiveSDSites.setLikeNumber(object.optString("likeNumber"));
                beanLiveSDSites.setSitePoster(object.optString("sitePoster"));
                beanLiveSDSites.setLongtitude(object.optString("longtitude"));
                beanLiveSDSites.setLatitude(object.optString("latitude"));
                beanLiveSDSites.setUpdateTime(object.optString("updateTime"));
                beanLiveSDSites.setViewDuration(object.optString("viewDuration"));
                beanLiveSDSites.setBuyTicketUrl(object.optString("buyTicketUrl"));
                beanLiveSDSites.setFaved(object.optString("faved"));
                beanLiveSDSites.setLiked(object.optString("liked"));
                // Sites keep the order of the response array.
                mBean.add(beanLiveSDSites);
            }
        } else {
            mBean = null;
        }
    }
}
