/*
 * Reads the oprate value from the raw response text and stores it in the shared FriendsInfo
 * singleton; parse ignores the JSON object, and getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.FriendsInfo;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsGetAccessPermission;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 获取互动权限
 **/
public class DGetAccessPermission extends AbsGetAccessPermission {
    public static final String METHOD = "getAccessPermission";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_friends_fri010";

    @Override
    public void parse(JSONObject json) {
    }

    @Override
    public void saveResultString(String in) {
        SmLog.d("userAccess","saveResultString result:"+in);
        // Falls back to "0" only when the text is not valid JSON, so "abc" stores "0"; a valid
        // object without oprate stores "" instead, because optString returns "" for a missing key.
        String oprate = "0";
        try {
            JSONObject json = new JSONObject(in);
            oprate = json.optString("oprate");
        } catch (JSONException e) {
            Timber.e(e);
        }
        FriendsInfo.getInstance().setFriendAccess(oprate);
    }

    @Override
    public Object getBean() {
        return null;
    }
}
