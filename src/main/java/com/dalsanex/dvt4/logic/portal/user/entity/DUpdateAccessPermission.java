/*
 * Holds the SAGURL and METHOD for the updateAccessPermission call. parse and saveResultString are
 * empty and getBean always returns null, so nothing from the reply is kept here.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUpdateAccessPermission;

import org.json.JSONObject;

public class DUpdateAccessPermission extends AbsUpdateAccessPermission {
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri009";
    public static final String METHOD = "updateAccessPermission";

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
