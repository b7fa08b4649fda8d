/*
 * Maps a getUserInfo reply onto a BeanUserInfo: profile text fields, three photo sizes from a
 * nested photoImg object, customer details and VIP fields. The raw JSON is logged before parsing.
 * parse must run before getBean, which returns a clone of the bean. HTTPURL sits under the
 * XAe/boss path, while SAGURL uses the portal base and head.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUserInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanUserInfo;

import org.json.JSONObject;

public class DUserInfo extends AbsUserInfo {
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/user/getUserInfo";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr008";
    public static final String METHOD = "getUserInfo";
    public static final String TAG = "DUserInfo";
    /**
     * Stays null until parse runs, so getBean throws NullPointerException before then.
     */
    private BeanUserInfo mBean = null;

    @Override
    public void parse(JSONObject json) {
        // Calling toString here throws NullPointerException when json is null, before any bean is
        // built.
        SmLog.d(TAG, "Userinfo json数据：" + json.toString());

        mBean = new BeanUserInfo();

        // optString returns an empty string for each missing key, so absent fields come through as
        // empty rather than null.
        mBean.user = json.optString("user");
        mBean.phoneNumber = json.optString("phoneNumber");
        mBean.email = json.optString("email");
        mBean.cardNumber = json.optString("cardNumber");
        mBean.createTime = json.optString("createTime");
        mBean.lastLogin = json.optString("lastLogin");
        mBean.nickname = json.optString("nickname");
        mBean.sex = json.optString("sex");
        mBean.birthday = json.optString("birthday");
        mBean.personalitySignature = json.optString("personalitySignature");

        // A missing or non-object photoImg sets all three photo sizes to empty strings. This
        // matches what optString gives for keys missing inside photoImg, so callers see the same
        // empty value either way.
        JSONObject obj = json.optJSONObject("photoImg");
        if (obj != null) {
            mBean.photoImgHigh = obj.optString("high");
            mBean.photoImgMiddle = obj.optString("middle");
            mBean.photoImgLow = obj.optString("low");
        } else {
            mBean.photoImgHigh = "";
            mBean.photoImgMiddle = "";
            mBean.photoImgLow = "";
        }

        mBean.customerNum = json.optString("customerNum");
        mBean.customerName = json.optString("customerName");
        mBean.customerAddress = json.optString("customerAddress");

        // isVip is kept as the raw string from the reply, not turned into a boolean, so callers
        // compare its text themselves.
        mBean.isVip = json.optString("isVip");

        mBean.vipduedate = json.optString("vipduedate");
    }

    @Override
    public void saveResultString(String resultString) {
    }

    @Override
    public BeanUserInfo getBean() {
        return (BeanUserInfo) mBean.clone();
    }

}
