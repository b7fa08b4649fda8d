/*
 * Builds a list of BeanLiveSDSites from the "sites" array, copying the description, ID, name and
 * URL of each site, and getBean returns that list after parse. Only these four fields are set
 * here. When the array is absent or empty the field is not reassigned, so an earlier list stays
 * visible through getBean.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetLiveShanDongSites;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetLiveShanDongSites extends AbsGetLiveShanDongSites {
    public static final String METHOD = "getLiveShanDongSites";
    public static final String HTTPURL = PortalConfig.portalUrl + "/PortalServer-App/services/";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_liveshandong_live002";
    private ArrayList<BeanLiveSDSites> mBean;

    @Override
    public void parse(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("sites");
        if (jsonArray != null && jsonArray.length() > 0) {
            // The list is replaced rather than cleared, so a list handed out by an earlier getBean
            // call is not modified by this parse.
            mBean = new ArrayList<BeanLiveSDSites>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BeanLiveSDSites beanLiveSDSites = new BeanLiveSDSites();
                // Each element must be a JSON object, because no null check guards the reads that
                // follow.
                JSONObject object = jsonArray.optJSONObject(i);
                beanLiveSDSites.setDesc(object.optString("desc"));
                beanLiveSDSites.setSiteId(object.optString("siteId"));
                beanLiveSDSites.setSiteName(object.optString("siteName"));
                beanLiveSDSites.setSiteUrl(object.optString("siteUrl"));
                mBean.add(beanLiveSDSites);
            }
        }
    }

    @Override
    public ArrayList<BeanLiveSDSites> getBean() {
        return mBean;
    }
}
