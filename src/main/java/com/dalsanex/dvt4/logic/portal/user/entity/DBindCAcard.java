/*
 * Holds two addresses for the bindCAcard call, one under the /AAA/user/ path and one built from
 * PortalConfig.portalHead; the response is not parsed, and getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsBindCAcard;

import org.json.JSONObject;

/**
 * 绑定卡
 **/
public class DBindCAcard extends AbsBindCAcard {
    public static final String METHOD = "bindCAcard";
    public static final String HTTPURL = PortalConfig.portalUrl + "/AAA/user/" + METHOD;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_binding";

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
