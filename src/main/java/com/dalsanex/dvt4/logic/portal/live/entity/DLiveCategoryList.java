/*
 * Parses the live category reply into BeanCategory items and stores the raw reply text in the
 * LiveInfo singleton. parse fills a reused list from the "liveCategoryList" array, while getBean
 * builds a fresh list of cloned beans. Callers can therefore add or remove entries without
 * touching the parsed state. Extra constants name the SD service and method next to the default
 * HTTP and SAG addresses.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCategoryList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLiveCategoryList extends AbsCategoryList {
    private static final String TAG = "DLiveCategoryList:";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/liveCategory/getLiveCategoryList";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live003";
    public static final String METHOD = "getLiveCategoryList";
    public static final String SAGURL_SD = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live201";
    public static final String METHOD_SD = "getLiveCategoryList4ShanDong";
    private ArrayList<BeanCategory> mBean;

    @Override
    public void parse(JSONObject json) {
        JSONArray array = null;
        try {
            // A missing or non-array "liveCategoryList" throws here and is logged. array then
            // stays null, so the else branch sets mBean to null and getBean returns null as well.
            array = json.getJSONArray("liveCategoryList");
        } catch (JSONException e) {
            LogUtil.e(TAG + e.getMessage());
        }
        if (array != null) {
            if (mBean == null) {
                mBean = new ArrayList<BeanCategory>();
            }
            // Clearing the reused list drops categories from any earlier parse before the new ones
            // are added.
            mBean.clear();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array
                            .getJSONObject(i);
                    BeanCategory bean = new BeanCategory();
                    // All six fields are read through JSONUtil.getString; note the key is
                    // "categoryID" while the field is categoryId.
                    bean.categoryId = JSONUtil.getString(obj, "categoryID");
                    bean.categoryName = JSONUtil.getString(obj, "categoryName");
                    bean.imageUrl = JSONUtil.getString(obj, "imageUrl");
                    bean.categoryType = JSONUtil.getString(obj, "categoryType");
                    bean.fixed = JSONUtil.getString(obj, "fixed");
                    bean.selected = JSONUtil.getString(obj, "selected");
                    mBean.add(bean);
                } catch (JSONException e) {
                    LogUtil.e(TAG + e.getMessage());
                }
            }

        } else {
            mBean = null;
        }

    }

    @Override
    public ArrayList<BeanCategory> getBean() {
        // With no parsed list, the caller gets null rather than an empty list.
        ArrayList<BeanCategory> temList = null;
        if (mBean != null) {
            temList = new ArrayList<BeanCategory>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                // The returned list is new and sized to match, so adding or removing entries does
                // not affect mBean. Each element comes from BeanCategory.clone.
                temList.add((BeanCategory) mBean.get(i).clone());
            }
        }
        return temList;
    }

    @Override
    public void saveResultString(String result) {
        // Stores the unparsed reply string in the shared LiveInfo instance rather than in this
        // entity.
        LiveInfo.getInstance().setCategoryString(result);
    }

}
