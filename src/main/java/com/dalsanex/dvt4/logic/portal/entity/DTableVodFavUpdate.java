package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * The type D table vod fav update.
 */
public class DTableVodFavUpdate extends BaseEntity {

    /**
     * The constant HTTPURL.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/vodFavorite/updateVodFavorite";
    /**
     * The constant SAGURL.
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod021";
    /**
     * The constant SAGURL_NEW.
     */
    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod032";

    /**
     * The constant METHOD.
     */
    public static final String METHOD = "updateVodFavorite";
    /**
     * The constant METHOD_NEW.
     */
    public static final String METHOD_NEW = "updateVodFavoriteHistory";
    /**
     * The update response is not read.
     */
    @Override
    public void parse(JSONObject json) {

    }

    /**
     * Always null, so an update yields no result object.
     */
    @Override
    public Object getBean() {
        return null;
    }
}
