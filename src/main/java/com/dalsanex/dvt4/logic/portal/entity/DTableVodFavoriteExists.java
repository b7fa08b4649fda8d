/*
 * Reads whether a VOD favourite exists from a response into the public exists field, which getBean
 * returns as a Boolean. A null or empty response sets it to false, and otherwise it takes the
 * value JSONUtil.getBoolean yields for the "exists" key.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * The type D table vod favorite exists.
 */
public class DTableVodFavoriteExists extends BaseEntity {
    /**
     * The constant HTTPURL.
     */
    public static final String HTTPURL = PortalConfig.portalUrl;
    /**
     * The constant SAGURL.
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod035";
    /**
     * The constant METHOD.
     */
    public static final String METHOD = "vodFavoriteExists";

    /**
     * The field is boxed, so it is null before the first parse and getBean may then return null.
     */
    public Boolean exists;

    @Override
    public void parse(JSONObject json) {
        if (null == json || json.toString().equals("")) {
            exists = false;
        } else {
            exists = JSONUtil.getBoolean(json, "exists");
        }
    }

    @Override
    public Object getBean() {
        return exists;
    }
}
