/*
 * Supplies SAGURL and METHOD for updateUserInfo. Like DModifyUserInfo it extends
 * AbsModifyUserInfo, but it uses a different suffix, and its empty parse keeps nothing.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsModifyUserInfo;

import org.json.JSONObject;

public class DUpdateUserInfo extends AbsModifyUserInfo {
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr009";
    public static final String METHOD = "updateUserInfo";

    @Override
    public void parse(JSONObject json) {

    }

}
