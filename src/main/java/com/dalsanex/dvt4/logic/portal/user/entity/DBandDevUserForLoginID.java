/*
 * Only supplies the request address for the bandDevUserForLoginID call; parse and saveResultString
 * do nothing with the response, and getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsBandDevUserForLoginID;

import org.json.JSONObject;

public class DBandDevUserForLoginID extends AbsBandDevUserForLoginID {
    public static final String METHOD = "bandDevUserForLoginID";

    @NonNull
    public static String getUrl() {
        return PortalConfig.AAAUrl + METHOD;
    }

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
