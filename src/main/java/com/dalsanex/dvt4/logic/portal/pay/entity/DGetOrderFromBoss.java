/*
 * Maps the flat create-order response into a new BeanOrder on each parse call. It reads the order
 * id, total price, date, status, goods name, amount, description and balance through
 * JSONUtil.getString. getBean returns that bean, or null before parse has run.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrder;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import org.json.JSONObject;

public class DGetOrderFromBoss extends AbsOrder {
    public static final String METHOD = "getOrderFromBoss";
    /**
     * HTTPURL and SAGURL are two routes to the same create-order call. SAGURL joins portalUrl,
     * portalHead and a fixed suffix with no separator added here.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/createOrder";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_bos_bos002";
    private BeanOrder order;

    @Override
    public BeanOrder getBean() {
        return order;
    }

    @Override
    public void parse(JSONObject json) {
        // A fresh bean replaces the previous one on every call, so a bean a caller already holds
        // is never changed by a later parse.
        order = new BeanOrder();
        order.orderID = JSONUtil.getString(json,"orderID");
        order.totalPrice = JSONUtil.getString(json,"totalPrice");
        order.orderDate = JSONUtil.getString(json,"orderDate");
        order.orderStatus = JSONUtil.getString(json,"orderStatus");
        order.goodsName = JSONUtil.getString(json,"goodsName");
        order.goodsAmount = JSONUtil.getString(json,"goodsAmount");
        order.orderDes = JSONUtil.getString(json,"orderDes");
        order.balance = JSONUtil.getString(json,"balance");
    }
}
