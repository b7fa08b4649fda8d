/*
 * Provides the reset-password targets, HTTPURL under the AAA path and SAGURL from the portal base
 * and head, plus METHOD, while extending AbsChangePassword. The reply is dropped, since parse and
 * saveResultString are empty and getBean returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsChangePassword;

import org.json.JSONObject;

public class DResetPassword extends AbsChangePassword {

    public static final String HTTPURL = PortalConfig.portalUrl + "/AAA/user/resetPassword";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr007";
    public static final String METHOD = "resetPassword";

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
