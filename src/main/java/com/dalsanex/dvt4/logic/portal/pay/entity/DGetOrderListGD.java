/*
 * Parses the order list from the XAUrl order service into a static list of BeanOrder shared by all
 * instances. parse clears and refills that list, and getBean returns a list of clones. Fields are
 * read with optString, so a missing key gives an empty string. Only an element that is not a JSON
 * object is skipped.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrderList;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetOrderListGD extends AbsOrderList {
    private static final String TAG = "DGetOrderListGD";
    public static final String METHOD = "getOrderList";
    /**
     * This field is static, so all instances share it; it is null until the first parse.
     */
    private static ArrayList<BeanOrder> mBean;

    /**
     * The URL is built on each call from XAUrl, giving a path that ends in
     * "orderFromBoss/getOrderList".
     */
    @NonNull
    public static String getUrl() {
        return PortalConfig.XAUrl + "orderFromBoss/"+METHOD;
    }

    @Override
    public ArrayList<BeanOrder> getBean() {
        // Returns null before any parse; otherwise it returns a new list of cloned orders that a
        // later parse will not change.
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
        if (mBean == null) {
            mBean = new ArrayList<>();
        }
        // Old contents are dropped before reading. If orderList is absent, the getJSONArray
        // failure is logged and the list stays empty.
        mBean.clear();
        //根据orderList节点数组，设置订单信息
        JSONArray jArray = null;
        try {
            jArray = json.getJSONArray("orderList");
        } catch (JSONException e) {
            LogUtil.e(TAG+ e.getMessage());
        }
        if (jArray != null) {
            for (int i = 0; i < jArray.length(); ++i) {
                BeanOrder order = new BeanOrder();
                try {
                    // getJSONObject throws for an element that is not an object, and that element
                    // is logged and skipped; the optString calls below cannot throw.
                    JSONObject item = jArray.getJSONObject(i);
                    order.orderID = item.optString("orderID");
                    order.totalPrice = item.optString("totalPrice");
                    order.orderDate = item.optString("orderDate");
                    order.orderStatus = item.optString("orderStatus");
                    order.goodsName = item.optString("goodsName");
                    order.goodsAmount = item.optString("goodsAmount");
                    order.orderDes = item.optString("orderDes");
                    order.balance = item.optString("balance");


                    mBean.add(order);
                } catch (JSONException e) {
                    LogUtil.e(TAG+ e.getMessage());
                }
            }
        }
    }
}
