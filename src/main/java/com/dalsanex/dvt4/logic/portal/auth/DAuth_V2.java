/*
 * Parses the second version of the authorization reply into a BeanAuth and exposes its endpoint
 * URLs. It shares the HTTP path with DAuth but has its own SAG path.
 */
package com.dalsanex.dvt4.logic.portal.auth;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import org.json.JSONObject;

@SuppressWarnings("all")
public class DAuth_V2 extends BaseEntity{

    public static final String HTTPURL = PortalConfig.portalUrl+"/AAA/auth/auth";

    public static final String SAGURL = PortalConfig.portalUrl+"/PortalServer-App/new/aaa_aut_aut002";

    private BeanAuth mBean;

    @Override
    public void parse(JSONObject param) {
        // Fills only authResult, authNotice and authNoticeImageURL; status, errorcode, vodurl and
        // programid stay null.
        mBean = new BeanAuth();
        mBean.authResult = JSONUtil.getString(param, "authResult");
        mBean.authNotice = JSONUtil.getString(param, "authNotice");
        mBean.authNoticeImageURL = JSONUtil.getString(param, "authNoticeImageURL");
    }

    @Override
    public Object getBean() {
        return mBean;
    }
}
