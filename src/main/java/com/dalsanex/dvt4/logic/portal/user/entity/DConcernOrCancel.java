/*
 * Holds the address for the concernOrCancel call; parse and saveResultString do nothing with the
 * response, and getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsConcernOrCancel;

import org.json.JSONObject;

/**
 * 关注或取消关注
 **/
public class DConcernOrCancel extends AbsConcernOrCancel {
    public static final String METHOD = "concernOrCancel";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri002";

    @Override
    public void parse(JSONObject json) {

    }

    @Override
    public void saveResultString(String in) {

    }

    @Override
    public Object getBean() {
        return null;
    }
}
