/*
 * Converts the commentInfoList array of a response into BeanEventInfo entries and returns cloned
 * copies. parse fills eventInfoList and getBean copies it afterwards, so getBean gives null until
 * a non-empty array has been parsed.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetCommentEventInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanEventInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 获取评论的事件信息
 **/
public class DGetCommentEventInfo extends AbsGetCommentEventInfo {
    public static final String METHOD = "getClickEventInfo";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri008";

    public ArrayList<BeanEventInfo> eventInfoList;

    @Override
    public void parse(JSONObject json) {
        JSONArray commentInfoList = json.optJSONArray("commentInfoList");
        // A missing or empty array leaves eventInfoList as it was, which is null on a fresh
        // instance and the earlier list on a reused one.
        if (commentInfoList != null) {
            try {
                int length = commentInfoList.length();
                if (length > 0) {
                    this.eventInfoList = new ArrayList<BeanEventInfo>();
                    for (int i = 0; i < commentInfoList.length(); i++) {
                        BeanEventInfo mBean = new BeanEventInfo();
                        // getJSONObject throws when an element is not an object; the catch then
                        // ends the loop and the entries added before it remain.
                        JSONObject eventInfo = commentInfoList.getJSONObject(i);
                        // Six fields are filled, including programType and content; optString
                        // gives "" for any key the element lacks.
                        mBean.createTime = eventInfo.optString("createTime");
                        mBean.programID = eventInfo.optString("programID");
                        mBean.programType = eventInfo.optString("programType");
                        mBean.eventID = eventInfo.optString("eventID");
                        mBean.userName = eventInfo.optString("userName");
                        mBean.content = eventInfo.optString("content");
                        this.eventInfoList.add(mBean);
                    }
                }
            } catch (JSONException e) {
                Timber.tag("DGetCommentEventInfo").e(e.getMessage());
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
                // Cloning each entry keeps callers' changes out of eventInfoList; two parsed
                // comments give a new two-element list.
                temList.add((BeanEventInfo) eventInfoList.get(i).clone());
            }
        }
        return temList;
    }
}
