/*
 * Parses the "locations" array of a response into BeanLiveSDLocation objects that each hold an ID
 * and a name, and getBean returns them after parse has run. A missing or empty array leaves the
 * stored list as it was, so getBean then returns the previous result, or null if parse never built
 * one.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetLiveShanDongLocation;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetLiveShanDongLocation extends AbsGetLiveShanDongLocation {
    public static final String METHOD = "getLiveShanDongLocation";
    public static final String HTTPURL = PortalConfig.portalUrl + "/PortalServer-App/services/";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_liveshandong_live001";
    private ArrayList<BeanLiveSDLocation> mBean;

    @Override
    public void parse(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("locations");
        if (jsonArray != null && jsonArray.length() > 0) {
            // A new list is built on each successful parse, so entries from an earlier response
            // never mix with the new ones.
            mBean = new ArrayList<BeanLiveSDLocation>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements must be JSON objects, since a null here fails on the next optString
                // call.
                JSONObject object = jsonArray.optJSONObject(i);
                BeanLiveSDLocation beanLiveSDLocation = new BeanLiveSDLocation();
                beanLiveSDLocation.setLocationId(object.optString("locationId"));
                beanLiveSDLocation.setLocationName(object.optString("locationName"));
                mBean.add(beanLiveSDLocation);
            }
        }
    }

    @Override
    public ArrayList<BeanLiveSDLocation> getBean() {
        return mBean;
    }
}
