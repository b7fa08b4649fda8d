/*
 * Turns the userList array of a user-info response into BeanAAAGetUserInfo entries and hands
 * callers copies of them. parse fills the public userList field and getBean reads it afterwards,
 * so parse must run first. getBean returns null until a response with at least one entry has been
 * parsed. getUrl1 and getUrl2 build request addresses that differ only in the method query value.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsAAAGetUserInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanAAAGetUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 获取用户信息
 **/
public class DAAAGetUserInfo extends AbsAAAGetUserInfo {
    public static final String METHOD_001 = "reg001";
    public static final String METHOD_002 = "reg002";

    public ArrayList<BeanAAAGetUserInfo> userList;

    @NonNull
    public static String getUrl1() {
        // Yields PortalConfig.AAAUrl followed by "aaagetuserinfo?method=reg001"; getUrl2 gives the
        // same address ending in reg002.
        return PortalConfig.AAAUrl + "aaagetuserinfo?method=" + METHOD_001;
    }

    @NonNull
    public static String getUrl2() {
        return PortalConfig.AAAUrl + "aaagetuserinfo?method=" + METHOD_002;
    }

    @Override
    public void parse(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray("userList");
        // An absent or empty array leaves userList untouched, so a fresh instance keeps null and a
        // reused one keeps its earlier list.
        if (jsonArray != null) {
            try {
                int length = jsonArray.length();
                if (length > 0) {
                    this.userList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BeanAAAGetUserInfo mBean = new BeanAAAGetUserInfo();
                        // getJSONObject throws when an element is not an object; the catch below
                        // then ends the loop, and the entries added before it stay in userList.
                        JSONObject eventInfo = jsonArray.getJSONObject(i);
                        JSONObject imageUrls = eventInfo.optJSONObject("imageUrls");
                        // With no imageUrls object the three image fields keep the bean's
                        // defaults; optString gives "" for a missing key.
                        if(imageUrls != null){
                            mBean.imageUrlLow = imageUrls.optString("low");
                            mBean.imageUrlMiddle = imageUrls.optString("middle");
                            mBean.imageUrlHigh = imageUrls.optString("high");
                        }
                        mBean.userName = eventInfo.optString("userName");
                        mBean.userID = eventInfo.optString("userID");
                        mBean.phone = eventInfo.optString("phone");
                        mBean.nickName = eventInfo.optString("nickName");

                        SmLog.d("---pf","DAAAGetUserInfo userName: "+mBean.userName + " userID: "+mBean.userID
                                + " nickName: "+mBean.nickName  + " low: "+mBean.imageUrlLow
                        );

                        this.userList.add(mBean);
                    }
                }
            } catch (JSONException e) {
                Timber.tag("DCommentList").e(e.getMessage());
                Timber.e(e);
            }
        }
    }

    @Override
    public void saveResultString(String in) {

    }

    @Override
    public ArrayList<BeanAAAGetUserInfo> getBean() {
        ArrayList<BeanAAAGetUserInfo> temList = null;
        // Each entry is cloned, so callers can change the returned beans without touching
        // userList; three parsed users give a new three-element list.
        if (userList != null) {
            temList = new ArrayList<>(userList.size());
            for (int i = 0; i < userList.size(); i++) {
                temList.add((BeanAAAGetUserInfo) userList.get(i).clone());
            }
        }
        return temList;
    }
}
