/*
 * Gives the two request addresses for cancelling an order; parse and getBean only pass through to
 * AbsCancelOrderFromBoss.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsCancelOrderFromBoss;

import org.json.JSONObject;

public class DCancelOrderFromBoss extends AbsCancelOrderFromBoss {

	public static final String METHOD = "cancelOrderFromBoss";
	
	/**
	 * Ends with METHOD, so the path is "/XAe/boss/order/cancelOrderFromBoss".
	 */
	public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + "/PortalServer-App/shandongPay/xae_order_cancel_sd";

	/**
	 * Adds nothing to the superclass; the parsed result lives there.
	 */
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
	}

	@Override
	public Object getBean() {
		return super.getBean();
	}

}
