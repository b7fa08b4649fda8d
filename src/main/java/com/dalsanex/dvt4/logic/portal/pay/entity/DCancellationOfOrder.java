/*
 * Gives the two request addresses for cancelling an order; parse and getBean only pass through to
 * AbsCancellationOfOrder.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsCancellationOfOrder;

import org.json.JSONObject;

public class DCancellationOfOrder extends AbsCancellationOfOrder {

	public static final String METHOD = "cancellationOfOrder";
	
	/**
	 * Does not use METHOD: the path ends in "cancelOrder" while METHOD is "cancellationOfOrder".
	 */
	public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/cancelOrder";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_bos_bos004";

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
