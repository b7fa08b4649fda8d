/*
 * Entity for the cancel-bind request. It supplies its method name and a URL built on
 * PortalConfig.XAUrl, ignores the response body in parse, and returns a null bean.
 */
package com.dalsanex.dvt4.logic.xa.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.xa.abs.AbsCancelBindDev;

import org.json.JSONObject;

public class DCancelBindDev extends AbsCancelBindDev {
    public static final String METHOD = "cancelBindDev";
    @NonNull
    public static String getUrl() {
        return PortalConfig.XAUrl + "cardnoAndUser/cencelBindDev";
    }

    @Override
    public void parse(JSONObject json) {

    }

    @Override
    public Object getBean() {
        return null;
    }
}
