/*
 * Supplies SAGURL and METHOD for the uploadPhoto call. parse is empty, so nothing from the reply
 * is stored here.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsUploadPhoto;

import org.json.JSONObject;

public class DUploadPhoto extends AbsUploadPhoto {
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "aaa_usr_usr010";
    public static final String METHOD = "uploadPhoto";

    @Override
    public void parse(JSONObject json) {

    }

}
