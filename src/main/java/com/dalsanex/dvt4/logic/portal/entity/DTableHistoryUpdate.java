/*
 * Describes the request that updates play history: method names and endpoint URLs for the HTTP and
 * portalHead-based paths, in older and newer forms.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

/**
 * 修改最近播放记录
 *
 */
public class DTableHistoryUpdate extends BaseEntity {

    // 修改最近播放记录
    public static final String METHOD = "updateHistory";
    public static final String METHOD_NEW = "updateVodPlayHistory";

    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/history/updateHistory";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod018";

    public static final String SAGURL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod029";

    /**
     * The response is ignored, and getBean returns null, so this entity yields no parsed data.
     */
    public void parse(JSONObject json) {
    }

    @Override
    public Object getBean() {
        return null;
    }
}
