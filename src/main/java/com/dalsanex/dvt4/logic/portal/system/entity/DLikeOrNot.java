/*
 * Reads like, notLike, score, isContinue and viewNum from the likeOrNot object into a
 * BeanLikeOrNot that getBean exposes. The parsing only happens when the portal service is HTTP.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsLikeOrNot;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLikeOrNot;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONObject;

public class DLikeOrNot extends AbsLikeOrNot {

    public static final String METHOD = "likeOrNot";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/feedback/appendFeedback";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn018";

    public BeanLikeOrNot scoreBean;


    @Override
    public void parse(JSONObject json) {
        // The check happens before anything else, so in other portal modes the response is ignored
        // entirely.
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_HTTP) {
            JSONObject jobj = json.optJSONObject("likeOrNot");
            // A response without likeOrNot returns early and leaves the earlier scoreBean and its
            // values untouched.
            if (null == jobj) {
                return;
            }

            // The bean is reused across calls and its five fields are overwritten each time; all
            // of them stay strings as sent, so a numeric score arrives as text.
            if (null == scoreBean) {
                scoreBean = new BeanLikeOrNot();
            }

            scoreBean.like = jobj.optString("like");
            scoreBean.notLike = jobj.optString("notLike");
            scoreBean.score = jobj.optString("score");
            scoreBean.isContinue = jobj.optString("isContinue");
            scoreBean.viewNum = jobj.optString("viewNum");
        }
    }

    @Override
    public Object getBean() {
        return scoreBean;
    }

    @Override
    public void saveResultString(String result) {
    }
}
