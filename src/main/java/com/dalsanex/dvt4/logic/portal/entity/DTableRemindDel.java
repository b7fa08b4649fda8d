package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * The type D table remind del.
 */
public class DTableRemindDel extends BaseEntity {

    /**
     * The constant HTTPURL.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/liveRemind/deleteRemind";
    /**
     * The constant SAGURL.
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live014";
    /**
     * The constant SAGURL_NEW.
     */
    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live025";

    /**
     * The constant METHOD.
     */
    public static final String METHOD = "deleteRemind";
    /**
     * The constant METHOD_NEW.
     */
    public static final String METHOD_NEW = "deleteLiveRemind";


    /**
     * The delete response is not read, so a call carries no data beyond its own completion.
     */
    @Override
    public void parse(JSONObject json) {

    }

    /**
     * Always null, so callers receive no result object.
     */
    @Override
    public Object getBean() {
        return null;
    }
}
