/*
 * Describes the request that deletes play history: method names and endpoint URLs for the HTTP and
 * portalHead-based paths, each in an older and a newer form.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * 删除最近播放http
 *
 */
public class DTableHistoryDel extends BaseEntity {

    // 删除最近播放http
    public static final String METHOD = "deleteHistory";

    public static final String METHOD_NEW = "deleteVodPlayHistory";
    public static final String HTTPURL = PortalConfig.portalUrl+"/Portal/portal/history/deleteHistory";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead+"ptl_ipvp_vod_vod019";

    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead+"ptl_ipvp_vod_vod030";

    /**
     * Nothing is read from the response, and getBean returns null, so this entity yields no parsed
     * data.
     */
    public void parse(JSONObject json) {

    }

    @Override
    public Object getBean() {
        return null;
    }


}
