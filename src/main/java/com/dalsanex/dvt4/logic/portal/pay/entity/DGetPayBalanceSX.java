/*
 * Reads the pay-balance reply by taking result and reason from its nested "back" object into a
 * BeanPayBalanceSX. parse replaces the bean on every call and sets it to null when the response or
 * "back" is missing. getBean therefore reports only the latest reply.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetPayBalanceSX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanPayBalanceSX;

import org.json.JSONObject;

public class DGetPayBalanceSX extends AbsGetPayBalanceSX {

    public static final String METHOD = "getPayBalance";

    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/getPayBalance";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_pay_balance";
    private static final String TAG = "DGetPayBalanceSX";
    private BeanPayBalanceSX manage = null;
    @Override
    public BeanPayBalanceSX getBean() {
        return manage;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            // optJSONObject gives null when "back" is absent or is not an object, and that case is
            // handled the same way as a null response.
            JSONObject result = json.optJSONObject("back");
            if (result != null) {
                manage = new BeanPayBalanceSX();
                // optString gives an empty string for a missing key, so a "back" object without
                // reason or result still yields a bean.
                manage.reason = result.optString("reason");
                manage.result = result.optString("result");
            } else {
                manage = null;
            }
        } else {
            manage = null;
        }
    }
}
