/*
 * Describes the addGroupRelationship chat request by its URL and method name. The response is not
 * read: parse does nothing and getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

public class DAddToGroup extends BaseEntity {

    /**
     * 互动聊天链接
     */
    public static final String HTTPURL = PortalConfig.snsServerUrl + "omc/addGroupRelationship";

    public static final String METHOD = "addGroupRelationship";

    @Override
    public void parse(JSONObject json) {

    }

    @Override
    public Object getBean() {
        return null;
    }

}
