/*
 * Reads whether a favourite exists from a response into the public exists field, which getBean
 * returns. A null or empty response counts as false.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

public class DTableLiveFavoriteExists extends BaseEntity {
    public static final String HTTPURL = PortalConfig.portalUrl;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live029";

    public static final String METHOD = "vodFavoriteExists";

    public Boolean exists;

    @Override
    public void parse(JSONObject json) {
        if (null == json || json.toString().equals("")) {
            exists = false;
        } else {
            // Otherwise the field takes whatever JSONUtil.getBoolean yields for the "exists" key.
            exists = JSONUtil.getBoolean(json, "exists");
        }
    }

    @Override
    public Object getBean() {
        return exists;
    }
}
