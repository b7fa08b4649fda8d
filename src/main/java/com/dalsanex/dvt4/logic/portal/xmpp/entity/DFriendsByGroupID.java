/*
 * Parses the members of one chat group. The "count" value is kept as a string, and each
 * "friendsList" entry is wrapped by MyJsonObject.getMyJSONObject and becomes a
 * BeanFriendsByGroupId with userName and imageUrl. parse clears the list first, and getBean
 * returns that same list, not a copy, so a later parse changes what earlier callers hold.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanFriendsByGroupId;
import com.dalsanex.dvt4.stb.MyJsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DFriendsByGroupID extends BaseEntity {

    /**
     * 互动聊天链接
     */
    public static final String HTTPURL = PortalConfig.snsServerUrl + "omc/getFriendsByGroupID";

    private String count;

    public static final String METHOD = "getFriendsByGroupID";

    /**
     * 数据
     */
    List<BeanFriendsByGroupId> mBean = new ArrayList<BeanFriendsByGroupId>();

    @Override
    public List<BeanFriendsByGroupId> getBean() {
        return mBean;
    }

    public String getCount() {
        return count;
    }

    @Override
    public void parse(JSONObject json) {

        if (mBean != null) {
            mBean.clear();
        }

        try {
            // If "count" is missing, the exception skips the whole list, leaving it empty.
            count = json.getString("count");
            JSONArray jArray = json.getJSONArray("friendsList");
            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                JSONObject item = MyJsonObject.getMyJSONObject(jArray.getJSONObject(i));
                BeanFriendsByGroupId friend = new BeanFriendsByGroupId();
                friend.setUserName(item.getString("userName"));
                friend.setImageUrl(item.getString("imageUrl"));
                // A missing key in any entry ends the loop: with three friends where the second
                // lacks imageUrl, only the first is kept.
                mBean.add(friend);
            }
        } catch (JSONException e) {
            Timber.e(e);
        }

    }

}
