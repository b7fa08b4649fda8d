/*
 * Converts the eventList array of a response into BeanEventInfo entries and returns cloned copies.
 * parse fills the eventList field and getBean copies it, so getBean gives null until a non-empty
 * array has been parsed.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetFriendsState;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanEventInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 获取好友最新状态
 **/
public class DGetFriendsState extends AbsGetFriendsState {
    public static final String METHOD = "getFriendsState";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri005";
    private static final String TAG = "DGetFriendsState";

    public ArrayList<BeanEventInfo> eventList;

    @Override
    public void parse(JSONObject json) {
        JSONArray eventArray = json.optJSONArray("eventList");
        // A missing or empty array leaves eventList as it was, null on a fresh instance and the
        // earlier list on a reused one.
        if (eventArray != null) {
            try {
                int length = eventArray.length();
                if (length > 0) {
                    this.eventList = new ArrayList<BeanEventInfo>();
                    for (int i = 0; i < eventArray.length(); i++) {
                        BeanEventInfo mBean = new BeanEventInfo();
                        // getJSONObject throws when an element is not an object; the catch then
                        // ends the loop, and events added before it remain.
                        JSONObject eventInfo = eventArray.getJSONObject(i);
                        // Four fields are filled, including type; optString gives "" for any key
                        // the element lacks.
                        mBean.createTime = eventInfo.optString("createTime");
                        mBean.eventID = eventInfo.optString("eventID");
                        mBean.userName = eventInfo.optString("userName");
                        mBean.type = eventInfo.optString("type");
                        this.eventList.add(mBean);
                    }
                }
            } catch (JSONException e) {
                Timber.tag(TAG).e(e.getMessage());
                Timber.e(e);
            }
        }
    }

    @Override
    public void saveResultString(String in) {

    }

    @Override
    public ArrayList<BeanEventInfo> getBean() {
        ArrayList<BeanEventInfo> temList = null;
        if (eventList != null) {
            temList = new ArrayList<BeanEventInfo>(eventList.size());
            for (int i = 0; i < eventList.size(); i++) {
                // Cloning each entry keeps callers' changes out of eventList; two parsed events
                // give a new two-element list.
                temList.add((BeanEventInfo) eventList.get(i).clone());
            }
        }
        return temList;
    }
}
