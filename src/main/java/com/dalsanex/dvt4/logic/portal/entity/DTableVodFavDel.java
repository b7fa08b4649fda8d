package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * The type D table vod fav del.
 */
public class DTableVodFavDel extends BaseEntity {

    /**
     * The constant HTTPURL.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/vodFavorite/deleteVodFavorite";
    /**
     * The constant SAGURL.
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod022";
    /**
     * The constant SAGURL_NEW.
     */
    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod033";

    /**
     * The constant METHOD.
     */
    public static final String METHOD = "deleteVodFavorite";
    /**
     * The constant METHOD_NEW.
     */
    public static final String METHOD_NEW = "deleteVodFavoriteHistory";

    /**
     * The delete response is not read.
     */
    @Override
    public void parse(JSONObject json) {

    }

    /**
     * Always null, so callers receive no result object from a delete.
     */
    @Override
    public Object getBean() {
        return null;
    }
}
