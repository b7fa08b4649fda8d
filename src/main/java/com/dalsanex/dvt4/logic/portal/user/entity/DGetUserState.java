/*
 * Turns a JSON reply that holds an eventList array into a list of BeanEventInfo records, and
 * getBean hands out copies of that list. parse fills the public eventList field and getBean reads
 * it, so parse must run first or getBean returns null. SAGURL and METHOD give callers the request
 * target for this call.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetFriendsState;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanEventInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DGetUserState extends AbsGetFriendsState {

    private static final String TAG = "DGetUserState";

    public ArrayList<BeanEventInfo> eventList;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri006";
    public static final String METHOD = "getUserState";

    @Override
    public void parse(JSONObject json) {
        // optJSONArray gives null when the key is absent or is not an array, so such a reply
        // leaves eventList as it was, which is null if it was never set.
        JSONArray jarr = json.optJSONArray("eventList");
        if (jarr != null) {
            try {
                // An empty array also skips allocation, so eventList stays null rather than empty.
                // Each non-empty parse replaces any earlier list with a fresh one.
                if (jarr.length() > 0) {
                    eventList = new ArrayList<>();
                    for (int i = 0; i < jarr.length(); i++) {
                        BeanEventInfo mBean = new BeanEventInfo();
                        JSONObject obj = jarr.getJSONObject(i);
                        mBean.createTime = obj.optString("createTime");
                        mBean.eventID = obj.optString("eventID");
                        mBean.userName = obj.optString("userName");
                        mBean.type = obj.optString("type");
                        SmLog.d("MyFriendsCircleActivity", "mBean.eventID: " + mBean.eventID);
                        eventList.add(mBean);
                    }
                }
            } catch (JSONException e) {
                // getJSONObject throws when an element is not an object; the loop then stops and
                // eventList keeps the beans added before that element.
                Timber.tag(TAG).e(e.getMessage());
                Timber.e(e);
            }
        }
    }

    @Override
    public void saveResultString(String resultString) {
    }

    @Override
    public ArrayList<BeanEventInfo> getBean() {
        // Returns null when eventList is null. Otherwise it builds a new list of the same size
        // holding clone() of each bean, so the caller gets a list separate from eventList.
        ArrayList<BeanEventInfo> temList = null;
        if (eventList != null) {
            temList = new ArrayList<BeanEventInfo>(eventList.size());
            for (int i = 0; i < eventList.size(); i++) {
                temList.add((BeanEventInfo) eventList.get(i).clone());
            }
        }

        return temList;
    }

}
