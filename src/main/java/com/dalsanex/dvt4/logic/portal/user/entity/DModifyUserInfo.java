/*
 * Supplies the SAGURL and METHOD for the modifyUserInfo call. parse is empty, so nothing from the
 * reply is kept.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsModifyUserInfo;

import org.json.JSONObject;

public class DModifyUserInfo extends AbsModifyUserInfo {
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr005";
    public static final String METHOD = "modifyUserInfo";

    @Override
    public void parse(JSONObject json) {

    }

}
