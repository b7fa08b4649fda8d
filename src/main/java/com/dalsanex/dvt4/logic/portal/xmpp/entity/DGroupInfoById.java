/*
 * Parses the reply to getGroupInfoByGroupID into a list of BeanGroupInfoByID, one per entry of the
 * "groupInfo" array. Each entry is wrapped by MyJsonObject.getMyJSONObject and holds groupID,
 * groupName, groupDescription, flg and createTime. parse clears the list first, and getBean
 * returns it directly rather than a copy.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfoByID;
import com.dalsanex.dvt4.stb.MyJsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DGroupInfoById extends BaseEntity {

    /**
     * 互动聊天链接
     */
    public static final String HTTPURL = PortalConfig.snsServerUrl + "omc/getGroupInfoByGroupID";

    public static final String METHOD = "getGroupInfoByGroupID";

    List<BeanGroupInfoByID> mBean = new ArrayList<BeanGroupInfoByID>();

    @Override
    public List<BeanGroupInfoByID> getBean() {
        return mBean;
    }

    @Override
    public void parse(JSONObject json) {

        if (mBean != null) {
            mBean.clear();
        }
        try {

            // A missing or non-array "groupInfo" throws and leaves the cleared list empty.
            JSONArray jArray = json.getJSONArray("groupInfo");
            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                JSONObject item = MyJsonObject.getMyJSONObject(jArray.getJSONObject(i));
                BeanGroupInfoByID group = new BeanGroupInfoByID();
                group.setGroupID(item.getString("groupID"));
                group.setGroupName(item.getString("groupName"));
                group.setGroupDescription(item.getString("groupDescription"));
                group.setFlg(item.getString("flg"));
                group.setCreateTime(item.getString("createTime"));
                // Each group is added only after all five fields are read; a missing key stops the
                // loop and keeps only the earlier groups.
                mBean.add(group);
            }
        } catch (JSONException e) {
            Timber.e(e);
        }

    }
}
