/*
 * Reads concernNum and fansNum from the num object into a BeanFriendsNum; getBean returns that
 * instance itself, not a copy, so callers share it with this object.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetFriendsNum;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanFriendsNum;

import org.json.JSONObject;

/**
 * 获取关注和粉丝的人数
 **/
public class DGetFriendsNum extends AbsGetFriendsNum {
    public static final String METHOD = "getFriendsNum";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri003";

    public BeanFriendsNum mBean;

    @Override
    public void parse(JSONObject json) {
        JSONObject num = json.optJSONObject("num");
        // Without a num object mBean keeps its earlier value, which is null on a fresh instance.
        if (num != null) {
            mBean = new BeanFriendsNum();
            // Each count must be a decimal string such as "12"; Integer.valueOf throws
            // NumberFormatException otherwise, and parse lets it propagate.
            mBean.concernNum = Integer.valueOf(JSONUtil.getString(num, "concernNum"));
            mBean.fansNum = Integer.valueOf(JSONUtil.getString(num, "fansNum"));

        }
    }

    @Override
    public void saveResultString(String in) {

    }

    @Override
    public BeanFriendsNum getBean() {
        return mBean;
    }
}
