/*
 * Turns the "homeColumnList" array of a portal response into a list of BeanHomeCategory objects,
 * one per array element, each with eight string fields copied over. parse fills the bean field and
 * getBean hands it back, so a caller runs parse before getBean; setBean lets a caller replace the
 * list directly. A missing or empty array sets the list to null rather than to an empty list, so
 * callers must check for null.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetHomeColumnList4ShanDongV2;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanHomeCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetHomeColumnList4ShanDongV2 extends AbsGetHomeColumnList4ShanDongV2 {
    public static final String HTTPURL = PortalConfig.portalUrl + "/PortalServer-App/services/";
    public static final String METHOD = "getHomeColumnList4ShanDong";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live205_v2";

    /**
     * Holds the result of the last parse or setBean call, and is package-private, so classes in
     * the same package can read it too.
     */
    ArrayList<BeanHomeCategory> bean;

    @Override
    public ArrayList<BeanHomeCategory> getBean() {
        return bean;
    }

    public void setBean(ArrayList<BeanHomeCategory> bean) {
        this.bean = bean;
    }

    @Override
    public void parse(JSONObject obj) {
        JSONArray mArr = obj.optJSONArray("homeColumnList");
        if (mArr != null && mArr.length() > 0) {
            bean = new ArrayList<>();
            for (int i = 0; i < mArr.length(); i++) {
                // Each element must be a JSON object, because optJSONObject gives null otherwise
                // and the optString calls below would then throw NullPointerException.
                JSONObject object = mArr.optJSONObject(i);
                BeanHomeCategory beanHomeCategory = new BeanHomeCategory();
                // optString gives an empty string for an absent key, so every field is non-null
                // even when the server leaves it out.
                beanHomeCategory.setColumnID(object.optString("columnID"));
                beanHomeCategory.setColumnName(object.optString("columnName"));
                beanHomeCategory.setColumnType(object.optString("columnType"));
                beanHomeCategory.setImageUrl(object.optString("imageUrl"));
                beanHomeCategory.setContentReqUrl(object.optString("contentReqUrl"));
                beanHomeCategory.setMoreActionUrl(object.optString("moreActionUrl"));
                beanHomeCategory.setId(object.optString("id"));
                beanHomeCategory.setSort(object.optString("sort"));
                bean.add(beanHomeCategory);
            }
        } else {
            bean = null;
        }
    }
}
