/*
 * Holds the checkToken address built from PortalConfig.portalHead; parse and saveResultString
 * ignore the response, and getBean, though typed as String, always returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsCheckToken;

import org.json.JSONObject;

public class DCheckToken extends AbsCheckToken {
    public static final String METHOD = "checkToken";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr006";
    @Override
    public void parse(JSONObject json) {

    }

    @Override
    public void saveResultString(String in) {

    }

    @Override
    public String getBean() {
        return null;
    }
}
