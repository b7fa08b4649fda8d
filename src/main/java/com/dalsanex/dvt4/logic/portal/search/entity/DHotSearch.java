/*
 * Turns a hot-search JSON reply into a list of BeanHotSeach entries and hands out copies of it. It
 * also holds the method name and the endpoint URLs used to request that reply. parse fills the
 * private list and replaces whatever an earlier call left. getBean then returns a fresh list of
 * cloned entries, so it yields null until parse has run once.
 */
package com.dalsanex.dvt4.logic.portal.search.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsHotSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：热点获取解析实体类
 */

public class DHotSearch extends AbsHotSearch {

    private ArrayList<BeanHotSeach> mBean;

    @Override
    public void parse(JSONObject jsonResult) {
        if (mBean == null) {
            mBean = new ArrayList<BeanHotSeach>();
        }
        // One list is reused across calls. Clearing it first means a reply without hotSearchInfo
        // leaves an empty list rather than stale entries.
        mBean.clear();
        JSONArray hotSearchInfo = null;
        try {
            hotSearchInfo = jsonResult.getJSONArray("hotSearchInfo");
        } catch (JSONException e) {
            LogUtil.e("DHotSearch-" + e.getMessage());
        }
        if (hotSearchInfo != null) {
            // An element that is not a JSON object is logged and skipped, so the list can be
            // shorter than the array.
            for (int i = 0; i < hotSearchInfo.length(); i++) {
                try {
                    JSONObject search = hotSearchInfo.getJSONObject(i);
                    BeanHotSeach hotSeach = new BeanHotSeach();
                    hotSeach.keyword = JSONUtil.getString(search, "keyword");
                    hotSeach.times = JSONUtil.getString(search, "times");
                    mBean.add(hotSeach);
                } catch (JSONException e) {
                    LogUtil.e("DHotSearch-" + e.getMessage());
                }
            }
        }
    }

    @Override
    public ArrayList<BeanHotSeach> getBean() {
        ArrayList<BeanHotSeach> result = null;
        if (mBean != null) {
            result = new ArrayList<BeanHotSeach>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                result.add((BeanHotSeach) mBean.get(i).clone());
            }
        }
        return result;
    }

    /**
     * These constants are evaluated once when the class loads, so a later change to
     * PortalConfig.portalUrl or portalHead is not picked up.
     */
    public static final String METHOD = "getHotSearchInfo";
    public static final String HTTPURL_VOD = PortalConfig.portalUrl + "/Portal/portal/vodHotsearch/getVodHotSearchInfo";
    public static final String HTTPURL_LIVE = PortalConfig.portalUrl + "/Portal/portal/liveHotSearch/getLiveHotSearchInfo";
    public static final String SAGURL_VOD_GUANGDONG = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_uba_search001";
    public static final String SAGURL_VOD = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod001";
    public static final String SAGURL_LIVE = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live011";

}
