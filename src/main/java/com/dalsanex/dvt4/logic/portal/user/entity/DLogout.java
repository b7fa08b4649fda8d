/*
 * Carries the logout request targets, HTTPURL under the AAA path and SAGURL from the portal base
 * and head, plus METHOD. The reply is ignored: parse and saveResultString are empty and getBean
 * always returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsLogout;

import org.json.JSONObject;

public class DLogout extends AbsLogout {

    public static final String HTTPURL = PortalConfig.portalUrl + "/AAA/user/logout";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr003";
    public static final String METHOD = "logout";

    @Override
    public void parse(JSONObject json) {

    }

    @Override
    public void saveResultString(String resultString) {

    }

    @Override
    public Object getBean() {
        return null;
    }

}
