/*
 * Parses ShanDong order history from the "orders" array into a static BeanOrder list shared by all
 * instances. Beyond the basic order fields it reads used points, points, contents, pay type text,
 * orderRetire, price reduction, goods id, goods price and business id. parse clears and refills
 * the list only for a non-null response, and getBean returns cloned copies. A null response leaves
 * the previous list untouched, so getBean keeps returning the earlier orders.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrderListShanDong;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 查询订单列表
 */
public class DGetOrderListShanDong extends AbsOrderListShanDong {
    private static final String TAG = "DGetOrderList:";
    public static final String METHOD = "getOrderList";
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/getOrderList";
    public static final String SAGURL = PortalConfig.portalUrl + "/PortalServer-App/shandongPay/xae_order_list_sd";
    /**
     * This field is static and shared by all instances; it is created on the first parse of a
     * non-null response.
     */
    private static ArrayList<BeanOrder> mBean;

    @Override
    public ArrayList<BeanOrder> getBean() {
        // Returns null until a non-null response has been parsed. After that it returns a fresh
        // list of clones, which is empty if "orders" was absent.
        ArrayList<BeanOrder> tempList = null;
        if (mBean != null) {
            tempList = new ArrayList<>(mBean.size());
            for (int i = 0; i < mBean.size(); ++i) {
                tempList.add((BeanOrder) mBean.get(i).clone());
            }
        }
        return tempList;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            if (mBean == null) {
                mBean = new ArrayList<>();
            }
            mBean.clear();
            // The key here is "orders", not "orderList". A missing value or one that is not an
            // array leaves the list empty after the clear above.
            JSONArray jArray = json.optJSONArray("orders");
            if (jArray != null) {
                for (int i = 0; i < jArray.length(); ++i) {
                    BeanOrder order = new BeanOrder();
                    // optJSONObject returns null instead of throwing for an element that is not an
                    // object, so no JSONException arises here and this loop has no try/catch.
                    JSONObject item = jArray.optJSONObject(i);
                    order.orderID = JSONUtil.getString(item, "orderID");
                    order.totalPrice = JSONUtil.getString(item, "totalPrice");
                    order.orderDate = JSONUtil.getString(item, "orderDate");
                    order.orderStatus = JSONUtil.getString(item, "orderStatus");
                    order.goodsName = JSONUtil.getString(item, "goodsName");
                    order.goodsAmount = JSONUtil.getString(item, "goodsAmount");
                    order.orderDes = JSONUtil.getString(item, "orderDes");
                    order.goodsPointsUsed = JSONUtil.getString(item, "goodsPointsUsed");
                    order.goodsPoints = JSONUtil.getString(item, "goodsPoints");
                    order.goodsContains = JSONUtil.getString(item, "goodsContains");
                    order.payTypeText = JSONUtil.getString(item, "payTypeText");
                    order.orderRetire = JSONUtil.getString(item,"orderRetire");
                    order.orderPriceReduction = JSONUtil.getString(item,"orderPriceReduction");
                    order.goodsID = JSONUtil.getString(item,"goodsID");
                    order.goodsPrice = JSONUtil.getString(item,"goodsPrice");
                    order.businessID = JSONUtil.getString(item,"businessID");

                    mBean.add(order);
                }
            }
        }
    }
}
