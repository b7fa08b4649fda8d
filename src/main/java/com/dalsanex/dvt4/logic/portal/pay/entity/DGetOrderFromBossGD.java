/*
 * Builds a BeanOrder from the order-creation response using optString. Every field, including
 * orderType, becomes an empty string when its key is absent instead of raising an error. getBean
 * returns the bean from the latest parse.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrder;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import org.json.JSONObject;

public class DGetOrderFromBossGD extends AbsOrder {
    private static final String TAG = "DGetOrderFromBossGD:";
    private BeanOrder order;
    public static final String METHOD = "createOrderID";

    @Override
    public BeanOrder getBean() {
        return order;
    }
    /**
     * The URL is assembled on each call from PortalConfig.XAUrl, so it follows any change to
     * XAUrl. With METHOD it ends in "orderFromBoss/createOrderID".
     */
    @NonNull
    public static String getUrl() {
        return PortalConfig.XAUrl + "orderFromBoss/" + METHOD;
    }

    @Override
    public void parse(JSONObject json) {

        order = new BeanOrder();
        order.orderID = json.optString("orderID");
        order.totalPrice = json.optString("totalPrice");
        order.orderDate = json.optString("orderDate");
        order.orderStatus = json.optString("orderStatus");
        order.goodsName = json.optString("goodsName");
        order.goodsAmount = json.optString("goodsAmount");
        order.orderDes = json.optString("orderDes");
        order.balance = json.optString("balance");
        order.orderType = json.optString("orderType");
    }
}
