/*
 * Parses an order-list response into BeanOrder items kept in a static list. Every instance shares
 * that one list, so the latest parse from any instance wins. parse empties and refills the list,
 * and getBean gives each caller a new list of clones that can be changed without touching the
 * shared data. Before any parse has run, getBean returns null.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrderList;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 查询订单列表
 */
public class DGetOrderList extends AbsOrderList {
    private static final String TAG = "DGetOrderList:";
    public static final String METHOD = "getOrderList";
    public static final String HTTPURL = PortalConfig.portalUrl + "/XAe/boss/order/getOrderList";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "xae_bos_bos003";
    /**
     * This field is static, so all instances share it; it is created on the first parse and reused
     * afterwards.
     */
    private static ArrayList<BeanOrder> mBean;

    @Override
    public ArrayList<BeanOrder> getBean() {
        // Copying through clone() means a later parse, which clears and refills mBean, leaves
        // lists already handed out intact.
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
        // Clearing first means old orders never survive a new parse. If orderList is missing, the
        // exception below is logged and getBean then returns an empty list, not null.
        mBean.clear();
        //根据orderList节点数组，设置订单信息
        JSONArray jArray = null;
        try {
            jArray = json.getJSONArray("orderList");
        } catch (JSONException e) {
            LogUtil.e(TAG + e.getMessage());
        }
        if (jArray != null) {
            // Each element has its own try, so an element that is not an object is logged and
            // dropped. For example, the entries [object, 5, object] give two orders.
            for (int i = 0; i < jArray.length(); ++i) {
                BeanOrder order = new BeanOrder();
                try {
                    JSONObject item = jArray.getJSONObject(i);
                    order.orderID = JSONUtil.getString(item, "orderID");
                    order.totalPrice = JSONUtil.getString(item, "totalPrice");
                    order.orderDate = JSONUtil.getString(item, "orderDate");
                    order.orderStatus = JSONUtil.getString(item, "orderStatus");
                    order.goodsName = JSONUtil.getString(item, "goodsName");
                    order.goodsAmount = JSONUtil.getString(item, "goodsAmount");
                    order.orderDes = JSONUtil.getString(item, "orderDes");
                    order.balance = JSONUtil.getString(item,"balance");

                    // The order is added only after every read above has succeeded, so an item
                    // that throws part way is left out entirely.
                    mBean.add(order);
                } catch (JSONException e) {
                    LogUtil.e(TAG + e.getMessage());
                }
            }
        }
    }
}
