/*
 * Extracts the "networkType" string from a response and keeps it for getBean, and a null response
 * clears it to null.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetNetWorkTypeByDNS;

import org.json.JSONObject;

public class DGetNetWorkTypeByDNS extends AbsGetNetWorkTypeByDNS {

    public static final String HTTPURL = PortalConfig.portalUrl + "/PortalServer-App/services/getNetWorkTypeByDNS";
    public static final String METHOD = "getNetWorkTypeByDNS";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn103";
    private String mStr;

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString gives an empty string for a missing key, so a non-null response always
            // yields a non-null value, possibly empty; new String makes a distinct String object.
            mStr = new String("" + jsonObject.optString("networkType"));
        } else {
            mStr = null;
        }
    }

    @Override
    public String getBean() {
        return mStr;
    }

}
