/*
 * Converts the clickInfoList array of a response into BeanEventInfo entries and returns cloned
 * copies. parse fills eventInfoList and getBean copies it, so getBean gives null until a non-empty
 * array has been parsed.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetClickEventInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanEventInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 获取我点赞的事件
 **/
public class DGetClickEventInfo extends AbsGetClickEventInfo {
    public static final String METHOD = "getClickEventInfo";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri007";

    public ArrayList<BeanEventInfo> eventInfoList;

    @Override
    public void parse(JSONObject json) {
        JSONArray clickInfoList = json.optJSONArray("clickInfoList");
        // A missing or empty array leaves eventInfoList as it was, which is null on a fresh
        // instance.
        if (clickInfoList != null) {
            try {
                int length = clickInfoList.length();
                if (length > 0) {
                    this.eventInfoList = new ArrayList<BeanEventInfo>();
                    for (int i = 0; i < clickInfoList.length(); i++) {
                        BeanEventInfo mBean = new BeanEventInfo();
                        // getJSONObject throws when an element is not an object; the catch then
                        // ends the loop and the entries added so far remain.
                        JSONObject eventInfo = clickInfoList.getJSONObject(i);
                        // Only these five fields are filled; optString gives "" for any key the
                        // element lacks.
                        mBean.createTime = eventInfo.optString("createTime");
                        mBean.programID = eventInfo.optString("programID");
                        mBean.eventID = eventInfo.optString("eventID");
                        mBean.likeNot = eventInfo.optString("likeNot");
                        mBean.userName = eventInfo.optString("userName");
                        this.eventInfoList.add(mBean);
                    }
                }
            } catch (JSONException e) {
                Timber.tag("DGetClickEventInfo").e(e.getMessage());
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
        if (eventInfoList != null) {
            temList = new ArrayList<BeanEventInfo>(eventInfoList.size());
            for (int i = 0; i < eventInfoList.size(); i++) {
                // Cloning each entry keeps callers' changes to the returned beans out of
                // eventInfoList; two parsed events give a new two-element list.
                temList.add((BeanEventInfo) eventInfoList.get(i).clone());
            }
        }
        return temList;
    }
}
