/*
 * Reads timeout from the response and returns it as a string from getBean.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetToken;

import org.json.JSONObject;

/**
 * 获取token
 */
public class DGetToken extends AbsGetToken {

    public static final String METHOD = "getToken";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr005";

    /**
     * Stays "60" until parse runs; parse then replaces it with whatever JSONUtil.getString returns
     * for timeout.
     */
    private String timeout="60";
    @Override
    public void parse(JSONObject json) {
        timeout=JSONUtil.getString(json,"timeout");
    }

    @Override
    public void saveResultString(String in) {

    }

    @Override
    public String getBean() {
        return timeout;
    }
}
