/*
 * Gives the registration request targets and keeps the one field read from the reply,
 * recommendCaNumber, which getBean returns as a String. Besides HTTPURL and SAGURL, getUrl points
 * at registerFromUAP under PortalConfig.AAAUrl.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsRegister;

import org.json.JSONObject;

public class DRegister extends AbsRegister {
    public static final String HTTPURL = PortalConfig.portalUrl + "/AAA/user/regist";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr002";
    public static final String METHOD = "register";

    @NonNull
    public static String getUrl() {
        return PortalConfig.AAAUrl + "registerFromUAP";
    }

    private String recommendCaNumber;

    @Override
    public void parse(JSONObject json) {
        // optString yields an empty string when the key is missing. Before parse runs, getBean
        // returns null.
        recommendCaNumber = json.optString("recommendCaNumber");
    }

    @Override
    public void saveResultString(String resultString) {

    }

    @Override
    public Object getBean() {
        return recommendCaNumber;
    }

}
