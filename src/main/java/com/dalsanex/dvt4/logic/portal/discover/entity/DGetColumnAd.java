/*
 * Parses the "columnAd" array of a response into BeanColumnAd items, one per array entry, filled
 * through the bean's setters. parse replaces the stored list on each call, setBean lets other code
 * replace it directly, and getBean returns whatever was set last.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetColumnAd;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanColumnAd;
import com.dalsanex.dvt4.logic.portal.discover.config.DiscoverConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: DGetColumnAd
 * </p>
 *          get columnAd from columnAdUrl
 */
public class DGetColumnAd extends AbsGetColumnAd{

    public static final String HTTPURL = PortalConfig.portalUrl+"/PortalServer-App/services/";
    public static final String SAGURL = PortalConfig.portalUrl+PortalConfig.portalHead+"ptl_ipvp_vod_vod205";
    public static final String METHOD = DiscoverConfig.DATA_TYPE_GETCOLUMNA;

    private ArrayList<BeanColumnAd> bean;

    @Override
    public ArrayList<BeanColumnAd> getBean() {
        return bean;
    }

    public void setBean(ArrayList<BeanColumnAd> bean) {
        this.bean = bean;
    }

    @Override
    public void parse(JSONObject json) {
        // json must not be null here, because it is read at once.
        JSONArray jArray = json.optJSONArray("columnAd");

        // An absent or empty array leaves bean null rather than an empty list, so callers must
        // check for null.
        if (jArray != null && jArray.length() > 0) {
            bean = new ArrayList<BeanColumnAd>();
            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                JSONObject item = jArray.optJSONObject(i);
                BeanColumnAd beanColumnAd = new BeanColumnAd();
                beanColumnAd.setAdID(item.optString("adID"));
                beanColumnAd.setAdTitle(item.optString("adTitle"));
                beanColumnAd.setAdShowUrl(item.optString("adShowUrl"));
                beanColumnAd.setAdTargetUrl(item.optString("adTargetUrl"));

                bean.add(beanColumnAd);
            }
        } else {
            bean = null;
        }
    }

}
