/*
 * Turns the reply to a mixed-payment order request into a BeanMixedpaySX with four string fields.
 * getBean returns the bean built by the most recent parse call.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetmixedpayFromBossSX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanMixedpaySX;

import org.json.JSONObject;

/**
 * 混合支付从boss生成订单信息
 *
 */
public class DGetmixedpayFromBossSX extends AbsGetmixedpayFromBossSX {

	public static final String METHOD = "getmixedpayFromBoss";
	
	public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/createOrder";
	
	public static final String SAGURL = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "xae_order_mixedpay_boss";

	// ---成员变量

	private BeanMixedpaySX mBean;

	@Override
	public void parse(JSONObject json) {

		// A null reply sets mBean to null, so getBean returns null instead of an earlier result.
		if (json != null) {

			mBean = new BeanMixedpaySX();
			// optString gives an empty string for a missing key, so each field is non-null
			// whenever the reply is non-null.
			mBean.retCode = json.optString("ret_code");
			mBean.errorMessage = json.optString("error_message");
			mBean.redirecturl = json.optString("redirecturl");
			mBean.key = json.optString("key");

		} else {

			mBean = null;

		}

	}

	@Override
	public BeanMixedpaySX getBean() {
		return mBean;
	}

}
