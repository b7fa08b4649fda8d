/*
 * Describes the addGroupInfo chat request and keeps the groupID from its response. getBean returns
 * the entity itself, so callers read the id through getGroupID, which is an empty string until a
 * parse succeeds.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.stb.MyJsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DAddGroupInfo extends BaseEntity {

    /**
     * 互动聊天链接
     */
    public static final String HTTPURL = PortalConfig.snsServerUrl + "omc/addGroupInfo";

    public static final String METHOD = "addGroupInfo";

    /**
     * 数据
     */
    private String groupID = "";

    @Override
    public DAddGroupInfo getBean() {
        return this;
    }

    @Override
    public void parse(JSONObject json) {
        try {

            JSONObject myJSONObject = MyJsonObject.getMyJSONObject(json);

            // getString throws if "groupID" is absent; the catch only logs, so the previous
            // groupID is kept.
            groupID = myJSONObject.getString("groupID");
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public String getGroupID() {
        return this.groupID;
    }
}
