/*
 * Parses the SX order list into a new ArrayList of BeanOrder on each call, held by the instance.
 * getBean returns that list directly, not a copy. An absent or empty orderList leaves the field
 * null rather than an empty list, so callers can test for null to mean no orders.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetOrderListSX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetOrderListSX extends AbsGetOrderListSX {
    public static final String METHOD = "getOrderList";
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/" + METHOD;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_order_list";
    /**
     * This is an instance field, so two instances keep separate results.
     */
    private ArrayList<BeanOrder> mBean;
    private static final String TAG = "DGetOrderListSX:";

    @Override
    public ArrayList<BeanOrder> getBean() {
        return mBean;
    }

    @Override
    public void parse(JSONObject json) {
        // optJSONArray returns null for a missing key or a value that is not an array. That case
        // and a zero-length array both lead to mBean = null below.
        JSONArray jArray = json.optJSONArray("orderList");
        if (jArray != null && jArray.length() > 0) {
            mBean = new ArrayList<>();
            for (int i = 0; i < jArray.length(); ++i) {
                BeanOrder order = new BeanOrder();
                // An element that is not an object is logged through SmLog and skipped. If every
                // element fails, mBean ends up an empty list, not null; for example [5] gives an
                // empty list.
                try {
                    JSONObject item = jArray.getJSONObject(i);
                    order.orderID = JSONUtil.getString(item, "orderID");
                    order.totalPrice = JSONUtil.getString(item, "totalPrice");
                    order.orderDate = JSONUtil.getString(item, "orderDate");
                    order.orderStatus = JSONUtil.getString(item, "orderStatus");
                    order.goodsName = JSONUtil.getString(item, "goodsName");
                    order.goodsAmount = JSONUtil.getString(item, "goodsAmount");
                    order.orderDes = JSONUtil.getString(item, "orderDes");

                    mBean.add(order);
                } catch (JSONException e) {
                    SmLog.e(TAG, e.getMessage());
                }
            }
        } else {
            mBean = null;
        }
    }
}
