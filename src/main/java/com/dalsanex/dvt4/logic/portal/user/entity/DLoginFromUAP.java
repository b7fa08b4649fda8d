/*
 * Parses a loginFromUAP reply into a BeanLoginFromUAP of token, name, account and location fields,
 * and getBean returns a clone of it. getUrl joins PortalConfig.AAAUrl with METHOD to form the
 * request target.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsLoginFromUAP;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanLoginFromUAP;

import org.json.JSONObject;

public class DLoginFromUAP extends AbsLoginFromUAP {

    @NonNull
    public static String getUrl() {
        return PortalConfig.AAAUrl + METHOD;
    }

    public static final String METHOD = "loginFromUAP";

    public BeanLoginFromUAP mBean;

    @Override
    public void parse(JSONObject json) {

        mBean = new BeanLoginFromUAP();
        // Each field falls back to an empty string when its key is missing from the reply.
        mBean.newToken = json.optString("newToken", "");
        mBean.userName = json.optString("userName", "");
        mBean.accountID = json.optString("accountID", "");
        mBean.uapuserid = json.optString("uapuserid", "");
        mBean.locationName = json.optString("locationName", "");
    }

    @Override
    public void saveResultString(String resultString) {
    }

    @Override
    public BeanLoginFromUAP getBean() {
        // Throws NullPointerException if parse has not run yet.
        return (BeanLoginFromUAP) mBean.clone();
    }

}
