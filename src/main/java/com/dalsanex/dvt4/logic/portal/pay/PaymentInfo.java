/*
 * Shared in-memory store for the payment flow. It keeps one order per business ID, one good per
 * order ID, and a stack of the activities opened during payment so they can all be closed
 * together.
 */
package com.dalsanex.dvt4.logic.portal.pay;

import android.app.Activity;

import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import java.util.HashMap;
import java.util.Stack;

/**
 * 保存支付相关信息
 */
public class PaymentInfo {
    /**
     * Created lazily by getInstance and then reused, so every caller shares the same maps and
     * activity stack.
     */
    private static PaymentInfo instance;
    private HashMap<String /* businessID */, BeanOrder /* order */> orderMap = new HashMap<String, BeanOrder>();
    private HashMap<String /* orderID */, BeanGood> goodMap = new HashMap<String, BeanGood>();

    /**
     * Holds activities in push order; popAll finishes them from the most recently pushed back to
     * the first.
     */
    private Stack<Activity> mStack;

    public static PaymentInfo getInstance() {
        if (instance == null) {
            instance = new PaymentInfo();
        }
        // Checked separately from instance, so the stack is rebuilt if it was ever cleared.
        if (instance.mStack == null) {
            instance.mStack = new Stack<Activity>();
        }
        return instance;
    }

    public void pushAcivity(Activity activity) {
        mStack.add(activity);
    }

    /**
     * Removes the first matching entry without finishing the activity; an activity that was never
     * pushed leaves the stack unchanged.
     */
    public void popAcivity(Activity activity) {
        mStack.remove(activity);
    }

    public void popAll() {
        while (!mStack.isEmpty()) {
            Activity activity = mStack.pop();
            activity.finish();
        }
    }

    /**
     * 保存申请订单信息
     *
     * @param businessID 业务id
     * @param beanOrder  订单信息bean
     */
    public void setPayInfo(String businessID, BeanOrder beanOrder) {
        // A second call with the same businessID replaces the earlier order.
        orderMap.put(businessID, beanOrder);
    }

    /**
     * 根据订单id保存商品信息 ginkgo
     *
     * @param orderID   订单ID
     * @param beanGoods 商品信息bean
     */
    public void setGoodInfoByOrder(String orderID, BeanGood beanGoods) {
        goodMap.put(orderID, beanGoods);
    }

    /**
     * 获取订单信息
     *
     * @param businessID 业务id
     */
    public BeanOrder getOrder(String businessID) {
        // Returns null when no order was saved for this businessID.
        return orderMap.get(businessID);
    }

    /**
     * 获取商品信息 ginkgo
     *
     * @param orderID 订单id
     */
    public BeanGood getGoodByOrderID(String orderID) {
        // Returns null when no good was saved for this orderID.
        return goodMap.get(orderID);
    }
}
