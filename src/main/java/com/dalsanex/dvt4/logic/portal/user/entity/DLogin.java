/*
 * Pulls login tokens and user identity from a login reply into a BeanLogin, and getBean returns a
 * clone of it. Three targets are exposed: HTTPURL under the AAA path, and SAGURL and URL_NEW built
 * from the portal base and head. parse must run before getBean.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsLogin;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanLogin;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONObject;

public class DLogin extends AbsLogin {
    public static final String HTTPURL = PortalConfig.portalUrl + "/AAA/user/login";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr001";
    public static final String METHOD = "login";

    public static final String URL_NEW = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr012";

    public BeanLogin mBean;

    @Override
    public void parse(JSONObject json) {
        mBean = new BeanLogin();

        /**
         * 当AppConfig.PORTAL_SERVICE = 0时，读取token字段；
         * 否则读取AAAtoken字段。
         */
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
            mBean.token = JSONUtil.getString(json, "token");
        } else {
            mBean.token = JSONUtil.getString(json, "AAAtoken");
        }

        mBean.businessToken = JSONUtil.getString(json, "businessToken");
        // The DRMtoken read here does not survive parse, because the last step overwrites it with
        // token.
        mBean.DRMtoken = JSONUtil.getString(json, "DRMtoken");
        mBean.userCode = JSONUtil.getString(json, "userCode");
        // userName is read with optString directly, unlike the fields before it, which go through
        // JSONUtil.getString.
        mBean.userName = json.optString("userName");

        // 以token覆盖DRMtoken
        mBean.DRMtoken = mBean.token;
    }

    @Override
    public void saveResultString(String resultString) {
    }

    @Override
    public BeanLogin getBean() {
        // Throws NullPointerException if called before parse, since mBean is only set there.
        return (BeanLogin) mBean.clone();
    }

}
