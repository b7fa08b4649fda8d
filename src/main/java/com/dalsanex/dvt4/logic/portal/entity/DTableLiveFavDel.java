/*
 * Describes the request that deletes a live favourite: method names and endpoint URLs for the HTTP
 * and portalHead-based paths, in older and newer forms.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * 删除收藏 http 功能：删除
 *
 */
public class DTableLiveFavDel extends BaseEntity {

    // 删除收藏
    public static final String METHOD = "deleteLiveFavorite";

    public static final String METHOD_NEW = "deleteLiveFavoriteRecord";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/liveFavorite/deleteLiveFavorite";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live017";

    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live028";

    /**
     * Nothing is read from the response, and getBean returns null, so callers get no parsed result
     * from this entity.
     */
    public void parse(JSONObject json) {

    }

    @Override
    public Object getBean() {
        return null;
    }

}
