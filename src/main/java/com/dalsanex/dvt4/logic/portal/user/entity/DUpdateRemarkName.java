/*
 * Supplies the SAGURL and METHOD for the updateRemarkName call. parse and saveResultString do
 * nothing and getBean always returns null, so no reply data is kept.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUpdateRemarkName;

import org.json.JSONObject;

public class DUpdateRemarkName extends AbsUpdateRemarkName {
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri004";
    public static final String METHOD = "updateRemarkName";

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
