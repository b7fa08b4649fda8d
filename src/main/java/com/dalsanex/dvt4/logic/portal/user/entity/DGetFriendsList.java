/*
 * Converts the friendsList array of a response into BeanFriend entries and returns cloned copies.
 * parse fills the friendsList field and getBean copies it, so getBean gives null until a non-empty
 * array has been parsed.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetFriendsList;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanFriend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 获取好友列表
 **/
public class DGetFriendsList extends AbsGetFriendsList {
    public static final String METHOD = "getFriendsList";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri001";

    public ArrayList<BeanFriend> friendsList;

    @Override
    public void parse(JSONObject json) {
        // This local shadows the field of the same name; only the this.friendsList references
        // below touch the field.
        JSONArray friendsList = json.optJSONArray("friendsList");
        // A missing or empty array leaves the field as it was, null on a fresh instance.
        if (friendsList != null) {
            try {
                int length = friendsList.length();
                if (length > 0) {
                    this.friendsList = new ArrayList<BeanFriend>();
                    for (int i = 0; i < friendsList.length(); i++) {
                        BeanFriend mBean = new BeanFriend();
                        // getJSONObject throws when an element is not an object; the catch then
                        // ends the loop and friends added so far remain.
                        JSONObject friendInfo = friendsList.getJSONObject(i);
                        // optString gives "" for any of these three keys that the element lacks.
                        mBean.userName = friendInfo.optString("userName");
                        mBean.createTime = friendInfo.optString("createTime");
                        mBean.remarkName = friendInfo.optString("remarkName");
                        this.friendsList.add(mBean);
                    }
                }
            } catch (JSONException e) {
                Timber.tag("DGetFriendsList").e(e.getMessage());
                Timber.e(e);
            }
        }
    }

    @Override
    public void saveResultString(String in) {

    }

    @Override
    public ArrayList<BeanFriend> getBean() {
        ArrayList<BeanFriend> temList = null;
        if (friendsList != null) {
            temList = new ArrayList<BeanFriend>(friendsList.size());
            for (int i = 0; i < friendsList.size(); i++) {
                // Cloning each entry keeps callers' changes out of the stored list; three parsed
                // friends give a new three-element list.
                temList.add((BeanFriend) friendsList.get(i).clone());
            }
        }
        return temList;
    }
}
