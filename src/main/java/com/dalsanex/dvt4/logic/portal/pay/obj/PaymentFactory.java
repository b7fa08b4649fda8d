/*
 * Picks the Payment implementation from PaymentConfig.paymentType. The default case and every
 * other value both return DefaultPayment.getInstance().
 */
package com.dalsanex.dvt4.logic.portal.pay.obj;

import com.dalsanex.dvt4.logic.portal.pay.Payment;
import com.dalsanex.dvt4.logic.portal.pay.config.PaymentConfig;

/**
 * 抽象支付工厂
 * 
 */
public class PaymentFactory {

	public static Payment getPayment() {

		Payment entity;
		switch (PaymentConfig.paymentType) {

			case PaymentConfig.TYPE_PAYMENT_DEFAULT:
				entity = DefaultPayment.getInstance();
				break;
			default:
				entity = DefaultPayment.getInstance();
				break;

		}

		return entity;

	}
}
