/*
 * Holds the invite-friends request target: SAGURL, built from the portal base, the portal head and
 * a fixed suffix, plus the METHOD name. No reply data is kept, since parse and saveResultString
 * are empty and getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsInviteFriends;

import org.json.JSONObject;

public class DInviteFriends extends AbsInviteFriends {
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri011";
    public static final String METHOD = "inviteFriends";

    @Override
    public void parse(JSONObject json) {

    }

    @Override
    public void saveResultString(String resultString) {

    }

    @Override
    public Object getBean() {
        return null;
    }

}
