/*
 * Parses the order-from-boss response into a BeanOrder with the eight order fields read through
 * JSONUtil.getString. parse always overwrites the stored bean, and a null response sets it to
 * null. A null from getBean therefore tells the caller that the last response was missing.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetOrderFromBossSX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import org.json.JSONObject;

public class DGetOrderFromBossSX extends AbsGetOrderFromBossSX {
    public static final String METHOD = "getOrderFromBoss";
    /**
     * The path ends in METHOD, so renaming METHOD also changes the HTTP path.
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/" + METHOD;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_order_boss";
    private BeanOrder order;

    @Override
    public BeanOrder getBean() {
        return order;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            order = new BeanOrder();
            order.orderID = JSONUtil.getString(json,"orderID");
            order.totalPrice = JSONUtil.getString(json,"totalPrice");
            order.orderDate = JSONUtil.getString(json,"orderDate");
            order.orderStatus = JSONUtil.getString(json,"orderStatus");
            order.goodsName = JSONUtil.getString(json,"goodsName");
            order.goodsAmount = JSONUtil.getString(json,"goodsAmount");
            order.orderDes = JSONUtil.getString(json,"orderDes");
            order.balance = JSONUtil.getString(json,"balance");
        } else {
            order = null;
        }
    }
}
