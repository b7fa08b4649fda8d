/*
 * Turns the ShanDong order response into a BeanOrder. Besides the id, total price, date, status,
 * goods name, amount and description, it reads goodsPrice, payUrl and amount, and leaves balance
 * unset. A null response resets the stored order to null, so getBean only reflects the latest
 * parse.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetOrderFromBossShanDong;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import org.json.JSONObject;

public class DGetOrderFromBossShanDong extends AbsGetOrderFromBossShanDong {
    public static final String METHOD = "getOrderFromBoss";
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/" + METHOD;
    /**
     * SAGURL uses a fixed ShanDong path under portalUrl without portalHead, while HTTPURL appends
     * METHOD to the order path.
     */
    public static final String SAGURL = PortalConfig.portalUrl + "/PortalServer-App/shandongPay/xae_order_boss_sd";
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
            // goodsPrice, payUrl and amount are stored as the strings JSONUtil returns; nothing
            // here checks their format.
            order.goodsPrice = JSONUtil.getString(json,"goodsPrice");
            order.payUrl = JSONUtil.getString(json,"payUrl");
            order.amount = JSONUtil.getString(json,"amount");
        } else {
            order = null;
        }
    }
}
