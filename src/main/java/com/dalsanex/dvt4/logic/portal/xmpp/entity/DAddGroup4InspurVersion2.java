/*
 * Works like the addGroup4Inspur entity but for the addGroup4InspurVersion2 path. parse keeps the
 * response's "userName", or an empty string when the response is null, and getBean replaces a null
 * value with an empty string before returning it.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

public class DAddGroup4InspurVersion2 extends BaseEntity{
    
    /**
     * 互动聊天链接
     */
    public static final String HTTPURL = PortalConfig.snsServerUrl + "omc/addGroup4InspurVersion2";

    public static final String METHOD = "addGroup4InspurVersion2";

    /**
     * 数据
     */
    private String userName = "";

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            userName = JSONUtil.getString(json, "userName");
            
        } else {
            userName = "";
        }
    }

    @Override
    public String getBean() {
        if (userName == null) {
            userName = "";
        }
        return userName;
    }
}
