/*
 * Describes the getUserByToken chat request and keeps the caNumber from its response. parse resets
 * it to an empty string when the response is null, and getBean replaces a null caNumber with an
 * empty string, so the result is never null.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

public class DGetUesrByToken extends BaseEntity {

    /**
     * 互动聊天链接
     */
    public static final String HTTPURL = PortalConfig.snsServerUrl + "omc/getUserByToken";

    public static final String METHOD = "getUserByToken";

    /**
     * 数据
     */
    private String caNumber = "";

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            caNumber = JSONUtil.getString(json, "caNumber");

        } else {
            caNumber = "";
        }
    }

    @Override
    public String getBean() {
        if (caNumber == null) {
            caNumber = "";
        }
        return caNumber;
    }

}
