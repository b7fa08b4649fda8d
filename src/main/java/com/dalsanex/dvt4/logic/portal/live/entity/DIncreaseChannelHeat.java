/*
 * Holds the endpoint addresses and method name for the channel-heat request. Its parse ignores the
 * reply and getBean always returns null, so callers get no data back from this entity.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

public class DIncreaseChannelHeat extends BaseEntity {
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/revision_channelHeat_ch002";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "revision_channelHeat_ch002";

    public static final String METHOD = "revision_channelHeat_ch002";

    @Override
    public void parse(JSONObject json) {
    }

    @Override
    public Object getBean() {
        return null;
    }
}
