/*
 * Gives payment requests a single shared entry point. getInstance builds the singleton, gives it a
 * PortalCallBackManager, and then asks PaymentFactory for a Payment implementation and hands it
 * that callback manager. Every public method passes its argument unchanged to that implementation
 * and returns nothing. Any reply therefore has to come back by another route, such as the callback
 * manager passed in here.
 */
package com.dalsanex.dvt4.logic.portal.pay;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.pay.obj.PaymentFactory;

/**
 * 业务Manager 可根据不同接口单独做策略
 *
 */
public class PaymentManager extends IPortalManamger {
    /**
     * Held statically, so all callers share one manager, one callback manager and one Payment.
     */
    private static PaymentManager instance = null;
    /**
     * Set only inside getInstance, right after the callback manager exists.
     */
    private Payment mEntity;

    public static PaymentManager getInstance() {
        if (instance == null)
            instance = new PaymentManager();
        // Each field is checked on its own, so any field found null is rebuilt on the next
        // getInstance call while the others are kept.
        if (instance.mCallbackManager == null)
            instance.mCallbackManager = new PortalCallBackManager();
        // The callback manager must already exist here, because the new entity receives it at once
        // and is only given it at this point, when the entity is first created.
        if (instance.mEntity == null) {
            instance.mEntity = PaymentFactory.getPayment();
            instance.mEntity.setCallBack(instance.mCallbackManager);
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance, which sets mEntity; a manager built
     * any other way would have a null mEntity, and every forwarding method would then throw
     * NullPointerException.
     */
    private PaymentManager() {

    }

    /**
     * 获取商品列表
     *
     * @param contentParams 内容参数
     */
    public void getGoodsList(String contentParams) {
        mEntity.getGoodsList(contentParams);
    }

    /**
     * 获取商品列表 Ginkgo
     */
    public void getGoodsListGD() {
        mEntity.getGoodsListGD();
    }

    /**
     * 获取订单列表 Ginkgo
     *
     * @param contentParams 内容参数
     */
    public void getOrderListGD(String contentParams) {
        mEntity.getOrderListGD(contentParams);
    }

    /**
     * 生成订单 Ginkgo
     *
     * @param contentParams 内容参数
     */
    public void GetOrder(String contentParams) {
        mEntity.GetOrder(contentParams);
    }

    /**
     * Like the methods below, it does no checking of its own; a null or malformed string goes
     * straight to the Payment implementation.
     */
    public void getOrderFromBossGD(String contentParams) {
        mEntity.getOrderFromBossGD(contentParams);
    }

    public void GetAccountBalance(String contentParams) {
        mEntity.GetAccountBalance(contentParams);
    }

    /**
     * 商品在线支付 Ginkgo
     *
     * @param contentParams 内容参数
     */
    public void PayByOnline(String contentParams) {
        mEntity.PayByOnline(contentParams);
    }

    public void getRSASign(String contentParams) {
        mEntity.getRSASign(contentParams);
    }

    public void getOrderList(String contentParams) {
        mEntity.getOrderList(contentParams);
    }

    public void cancellationOfOrder(String contentParams) {
        mEntity.cancellationOfOrder(contentParams);
    }

    public void getPaymentSyncResult(String contentParams) {
        mEntity.getPaymentSyncResult(contentParams);
    }

    /**
     * Unlike most requests here, this one takes no argument, so the implementation must supply
     * whatever the request needs.
     */
    public void getAccountPoints() {
        mEntity.getAccountPoints();
    }

    public void getGoodsListShanDong(String contentParams) {
        mEntity.getGoodsListShanDong(contentParams);
    }

    public void getOrderFromBossShanDong(String params) {
        mEntity.getOrderFromBossShanDong(params);
    }

    public void getOrderListShanDong(String contentParams) {
        mEntity.getOrderListShanDong(contentParams);
    }

    public void cancelOrderFromBoss(String contentParams) {
        mEntity.cancelOrderFromBoss(contentParams);
    }

    public void getAccountPointsHistory(String contentParams) {
        mEntity.getAccountPointsHistory(contentParams);
    }

    public void getAccountSign() {
        mEntity.getAccountSign();
    }

    public void renewOrderFromBoss(String contentParams) {
        mEntity.renewOrderFromBoss(contentParams);
    }

    public void getAllLocationsSd() {
        mEntity.getAllLocationsSd();
    }

    public void getYYToken() {
        mEntity.getYYToken();
    }

    public void getAccountBalanceSX(String params) {
        mEntity.getAccountBalanceSX(params);
    }

    public void getGoodsListSX(String params) {
        mEntity.getGoodsListSX(params);
    }

    public void getOrderListSX(String params) {
        mEntity.getOrderListSX(params);
    }

    /**
     * This is the SX boss order request for monthly, points or mixed payment; the next method
     * covers combined goods, as described on the matching Payment methods.
     */
    public void getmixedpayFromBossSX(String params) {
        mEntity.getmixedpayFromBossSX(params);
    }
    public void getOrderFromBossSX(String params) {
        mEntity.getOrderFromBossSX(params);
    }
}
