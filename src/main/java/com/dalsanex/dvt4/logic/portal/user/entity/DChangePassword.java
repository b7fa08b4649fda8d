/*
 * Holds the modifyPassword addresses, one under the /AAA/user/ path and one built from
 * PortalConfig.portalHead; parse and saveResultString discard the response, and getBean always
 * returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsChangePassword;

import org.json.JSONObject;

public class DChangePassword extends AbsChangePassword {
    public static final String METHOD = "modifyPassword";
    public static final String HTTPURL = PortalConfig.portalUrl + "/AAA/user/" + METHOD;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr004";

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
