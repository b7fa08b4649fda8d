/*
 * Parses the "liveCategoryList" array into BeanCategory items with id, name and image URL only,
 * for the AbsCategoryListSD variant. Its address and method constants have the same values as the
 * default ones in DLiveCategoryList. Each parse builds a new list, and getBean returns that list
 * directly.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCategoryListSD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLiveCategoryListSD extends AbsCategoryListSD {
    private static final String TAG = "DLiveCategoryList:";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/liveCategory/getLiveCategoryList";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live003";
    public static final String METHOD = "getLiveCategoryList";
    private ArrayList<BeanCategory> mBean;

    @Override
    public void parse(JSONObject json) {
        JSONArray array = null;
        try {
            // When the key is absent, the exception is logged and mBean becomes null below.
            array = json.getJSONArray("liveCategoryList");
        } catch (JSONException e) {
            LogUtil.e(TAG + e.getMessage());
        }
        if (array != null) {
            // Because every call makes a fresh list, a list handed out earlier keeps its old
            // contents after a later parse.
            mBean = new ArrayList<BeanCategory>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array
                            .getJSONObject(i);
                    BeanCategory bean = new BeanCategory();
                    bean.categoryId = JSONUtil.getString(obj, "categoryID");
                    bean.categoryName = JSONUtil.getString(obj, "categoryName");
                    bean.imageUrl = JSONUtil.getString(obj, "imageUrl");
                    mBean.add(bean);
                } catch (JSONException e) {
                    LogUtil.e(TAG + e.getMessage());
                }
            }

        } else {
            mBean = null;
        }

    }

    /**
     * Returns the field itself, so a caller's changes to the list show up in this entity's state.
     */
    @Override
    public ArrayList<BeanCategory> getBean() {
        return mBean;
    }
}
