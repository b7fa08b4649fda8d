/*
 * Turns the JSON reply of the points sign-in request into one BeanAccountSign and holds it for
 * getBean. HTTPURL and SAGURL are the two request addresses built from PortalConfig.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsAccountSign;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountSign;

import org.json.JSONObject;

public class DAccountSign extends AbsAccountSign {

    private static final String TAG = "DAccountSign";

    public static final String METHOD = "accountSign";

    /**
     * Built once when the class is initialised, so a later change to PortalConfig.portalUrl or
     * portalHead is not picked up.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + PortalConfig.portalHead + METHOD;// url

    public static final String SAGURL = PortalConfig.portalUrl + "/PortalServer-App/shandongPay/xae_account_sign_sd";//sag

    public BeanAccountSign bean;

    @Override
    public void parse(JSONObject json) {
        // A null reply leaves bean as it was, so getBean keeps returning the previous result, or
        // null if nothing was parsed yet.
        if (json != null) {
            bean = new BeanAccountSign();
            // optString returns "" for a missing key, so each field is a string, never null.
            bean.points = json.optString("points");
            bean.avPoints = json.optString("avPoints");
            bean.totalPoints = json.optString("totalPoints");
            bean.pointsMessage = json.optString("pointsMessage");
        }
    }

    @Override
    public BeanAccountSign getBean() {
        return bean;
    }

}
