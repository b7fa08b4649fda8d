/*
 * Parses the portal's getFirstWordSearch response into a list of BeanHotSeach keyword entries and
 * hands callers copies of that list. parse rebuilds the instance's mBean list from scratch on each
 * call, reading only the keyword of each element. getBean clones every element, so callers cannot
 * change the parsed state, and it returns null if parse has never run.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsFirstWordSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DFirstWordSearch extends AbsFirstWordSearch {

    private static final String TAG = "DFirstWordSearch:";
    /**
     * 接口名称
     */
    public static final String METHOD = "getFirstWordSearch";
    /**
     * http协议请求的URL地址
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/ubaSearch/"
            + METHOD;
    /**
     * sag协议请求的URL地址
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_uba_search002";
    /**
     * Null until the first parse, then reused and cleared on each later parse, so it only ever
     * holds entries from the latest response.
     */
    private ArrayList<BeanHotSeach> mBean;

    @Override
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<BeanHotSeach>();
        }
        mBean.clear();
        JSONArray searchResult = null;
        try {
            // A missing or non-array searchResult throws here; the error is logged, searchResult
            // stays null, and mBean is left empty rather than the call failing.
            searchResult = json.getJSONArray("searchResult");
        } catch (JSONException ex) {
            LogUtil.e(TAG + ex.getMessage());
        }
        if (searchResult != null) {
            for (int i = 0; i < searchResult.length(); i++) {
                // Per-element try: an element that is not a JSON object is logged and skipped
                // while the rest are still parsed, so a 3-element array with one bad entry yields
                // 2 beans.
                try {
                    JSONObject Object = searchResult.getJSONObject(i);
                    BeanHotSeach tmpObj = new BeanHotSeach();
                    tmpObj.keyword = JSONUtil.getString(Object, "keyword");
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
            // Presized copy built from each element's clone(), so edits by the caller do not reach
            // mBean; an empty mBean gives an empty list, not null.
            temList = new ArrayList<BeanHotSeach>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                temList.add((BeanHotSeach) mBean.get(i).clone());
            }
        }
        return temList;
    }
}
