/*
 * Carries the phone-number update targets, HTTPURL under the AAA path and SAGURL from the portal
 * base and head, plus METHOD. The reply is not read: parse and saveResultString are empty and
 * getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUpdatePhoneNumber;

import org.json.JSONObject;

public class DUpdatePhoneNumber extends AbsUpdatePhoneNumber {

    public static final String HTTPURL = PortalConfig.portalUrl + "/AAA/user/updatePhoneNumber";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr101";
    public static final String METHOD = "updatePhoneNumber";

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
