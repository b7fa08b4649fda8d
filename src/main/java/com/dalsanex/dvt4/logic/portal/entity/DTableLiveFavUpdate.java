package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * The type D table live fav update.
 */
public class DTableLiveFavUpdate extends BaseEntity {


    /**
     * The constant HTTPURL.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/liveFavorite/updateLiveFavorite";
    /**
     * The constant SAGURL.
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live016";
    /**
     * The constant SAGURL_NEW.
     */
    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live027";

    /**
     * The constant METHOD.
     */
    public static final String METHOD = "updateLiveFavorite";
    /**
     * The constant METHOD_NEW.
     */
    public static final String METHOD_NEW = "updateLiveFavoriteRecord";

    /**
     * The update response is not read.
     */
    @Override
    public void parse(JSONObject json) {

    }

    /**
     * Always null, so callers get no result object from an update.
     */
    @Override
    public Object getBean() {
        return null;
    }
}
