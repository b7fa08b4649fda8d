/*
 * Holds the payment-sync endpoint constants. parse ignores the response and getBean always returns
 * null, so this class keeps no result.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsPaymentSyncResult;

import org.json.JSONObject;

public class DGetPaymentSyncResult extends AbsPaymentSyncResult {
    private static final String TAG = "getAliPaySync:";
    public static final String METHOD = "getAliPaySync";
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/goods/getGoodsList";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "vboss_test";

    @Override
    public void parse(JSONObject json) {

    }


    @Override
    public Object getBean() {
        return null;
    }
}
