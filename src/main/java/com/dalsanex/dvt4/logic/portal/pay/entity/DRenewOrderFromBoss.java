/*
 * Turns the reply to an order-renewal request into a BeanOrder by copying ten string fields by
 * key. The result is exposed both through the public order field and through getBean.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsRenewOrderFromBoss;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import org.json.JSONObject;

/**
 * 鲁支付
 */
public class DRenewOrderFromBoss extends AbsRenewOrderFromBoss {

	public static final String METHOD = "renewOrderFromBoss";

	public static final String HTTPURL = PortalConfig.portalUrl
			+ "/XAe/boss/order/renewOrderFromBoss";

	/**
	 * Unlike the other entities, this path is fixed and does not use PortalConfig.portalHead.
	 */
	public static final String SAGURL = PortalConfig.portalUrl
			+ "/PortalServer-App/shandongPay/xae_order_renew_sd";
	
	// ---成员变量

	public BeanOrder order;

	@Override
	public void parse(JSONObject json) {
		// A null reply leaves order untouched, so getBean still returns the result of any earlier
		// parse, or null if there was none.
		if (json != null) {
			order = new BeanOrder();
			order.orderID = JSONUtil.getString(json, "orderID");
			order.totalPrice = JSONUtil.getString(json, "totalPrice");
			order.orderDate = JSONUtil.getString(json, "orderDate");
			order.orderStatus = JSONUtil.getString(json, "orderStatus");
			order.goodsName = JSONUtil.getString(json, "goodsName");
			order.goodsAmount = JSONUtil.getString(json, "goodsAmount");
			order.orderDes = JSONUtil.getString(json, "orderDes");
			order.goodsPrice = JSONUtil.getString(json, "goodsPrice");
			order.payUrl = JSONUtil.getString(json, "payUrl");
			order.amount = JSONUtil.getString(json, "amount");

		}
	}

	@Override
	public BeanOrder getBean() {
		return order;
	}
	

}
