/*
 * Parses a getHotSearchInfo portal response into BeanHotSeach entries, each with a keyword, a
 * times value and a tendency. parse resets and refills the list held by the instance. getBean
 * returns a new list of clones, or null if parse has never run.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsHotSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DHotSearchInfo extends AbsHotSearch {

    private static final String TAG = "DHotSearchInfo:";
    /**
     * 接口名称
     */
    public static final String METHOD = "getHotSearchInfo";
    /**
     * http协议请求的URL地址
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/ubaSearch/"
            + METHOD;
    /**
     * sag协议请求的URL地址
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_uba_search001";
    /**
     * Holds only the latest response's entries, because parse clears it before refilling.
     */
    private ArrayList<BeanHotSeach> mBean;

    @Override
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<BeanHotSeach>();
        }
        mBean.clear();
        JSONArray hotSearchInfo = null;
        try {
            // A missing or non-array hotSearchInfo is logged and leaves the list empty instead of
            // throwing to the caller.
            hotSearchInfo = json.getJSONArray("hotSearchInfo");
        } catch (JSONException ex) {
            LogUtil.e(TAG + ex.getMessage());
        }
        if (hotSearchInfo != null) {
            for (int i = 0; i < hotSearchInfo.length(); i++) {
                // Per-element try: one malformed element is skipped and logged, and its siblings
                // are still added in their original order.
                try {
                    JSONObject Object = hotSearchInfo.getJSONObject(i);
                    BeanHotSeach tmpObj = new BeanHotSeach();
                    tmpObj.keyword = JSONUtil.getString(Object, "keyword");
                    tmpObj.times = JSONUtil.getString(Object, "times");
                    tmpObj.tendency = JSONUtil.getString(Object, "tendency");
                    mBean.add(tmpObj);
                } catch (JSONException ex) {
                    LogUtil.e(TAG + ex.getMessage());
                }
            }
        }
    }

    @Override
    public ArrayList<BeanHotSeach> getBean() {
        ArrayList<BeanHotSeach> temList = null;
        if (mBean != null) {
            // The copy is sized to mBean and filled with clones, so changes made by callers do not
            // reach the stored entries.
            temList = new ArrayList<BeanHotSeach>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                temList.add((BeanHotSeach) mBean.get(i).clone());
            }
        }
        return temList;
    }
}
