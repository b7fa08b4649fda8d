/*
 * Pulls the "streamUrl" string from a live-show response and returns it from getBean. A null
 * response leaves the previous value in place, and a response without the key gives an empty
 * string.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetStreamUrl;

import org.json.JSONObject;

public class DGetStreamUrl extends AbsGetStreamUrl {

    public static final String SAGURL = PortalConfig.LIVESHOW + "/liveShow/getStreamUrl";

    /**
     * Public, so callers can read it directly as well as through getBean.
     */
    public String streamUrl;

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            streamUrl = jsonObject.optString("streamUrl");
        }
    }

    @Override
    public String getBean() {
        return streamUrl;
    }
}
