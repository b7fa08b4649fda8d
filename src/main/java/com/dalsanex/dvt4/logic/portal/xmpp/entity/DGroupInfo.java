/*
 * Parses the user's chat groups from the "groupInfo" array, one BeanGroupInfo per entry holding
 * groupID, userRole, groupName and verification. Entries are read directly, without the
 * MyJsonObject wrapping the other group parsers use. parse clears the list first and getBean
 * returns the live list, so callers see each later parse.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DGroupInfo extends BaseEntity {

    /**
     * 互动聊天链接
     */
    public static final String HTTPURL = PortalConfig.snsServerUrl + "omc/getGroupInfoList";

    public static final String METHOD = "getGroupInfoList";

    /**
     * 数据
     */
    List<BeanGroupInfo> mBean = new ArrayList<BeanGroupInfo>();

    @Override
    public List<BeanGroupInfo> getBean() {
        return mBean;
    }

    @Override
    public void parse(JSONObject json) {

        if (mBean != null) {
            mBean.clear();
        }

        try {

            JSONArray jArray = json.getJSONArray("groupInfo");

            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                JSONObject item = jArray.getJSONObject(i);
                BeanGroupInfo groupInfo = new BeanGroupInfo();
                groupInfo.setGroupID(item.getString("groupID"));
                groupInfo.setUserRole(item.getString("userRole"));
                groupInfo.setGroupName(item.getString("groupName"));
                groupInfo.setVerification(item.getString("verification"));
                // All four keys are required: a missing one throws, the catch logs it, and the
                // groups parsed before that entry stay in the list.
                mBean.add(groupInfo);
            }
        } catch (JSONException e) {
            Timber.e(e);
        }

    }

}
