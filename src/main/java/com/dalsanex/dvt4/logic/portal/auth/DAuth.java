/*
 * Parses an authorization JSON reply into a BeanAuth and exposes two endpoint URLs built from
 * PortalConfig. getBean returns the most recent parse result.
 */
package com.dalsanex.dvt4.logic.portal.auth;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

@SuppressWarnings("all")
/**
 *
 * 数据解析
 *
 */
public class DAuth extends BaseEntity{

    /**
     * Both URLs are concatenated once, when the class is initialized.
     */
    public static final String HTTPURL = PortalConfig.portalUrl+"/AAA/auth/auth";

    public static final String SAGURL = PortalConfig.portalUrl+ PortalConfig.portalHead+"aaa_aut_aut001";

    private BeanAuth mBean;

    @Override
    public void parse(JSONObject param) {
        // Each parse replaces mBean with a new object; before the first parse, getBean returns
        // null.
        mBean = new BeanAuth();
        mBean.status = JSONUtil.getString(param, "status");
        mBean.errorcode = JSONUtil.getString(param, "errorcode");
        mBean.vodurl = JSONUtil.getString(param, "vodurl");
        mBean.programid = JSONUtil.getString(param, "programid");
        // authNotice and authNoticeImageURL are not read here and stay null.
        mBean.authResult = JSONUtil.getString(param, "authResult");
    }

    @Override
    public Object getBean() {
        return mBean;
    }
}
