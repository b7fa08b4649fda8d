/*
 * Holds the shared constants that name each data type used by the payment portal code, plus one
 * mutable setting for the payment type. The names fall into general ones, a group marked 山西 and a
 * group marked 山东. The string values are exact, case-sensitive literals with mixed casing (for
 * example "SyncResult" next to "getRSASign"), so any code that compares against them must use the
 * same text.
 */
package com.dalsanex.dvt4.logic.portal.pay.config;

public class PaymentConfig {
    /**
     * The only payment-type constant here, and the starting value of paymentType.
     */
    public static final int TYPE_PAYMENT_DEFAULT = 0;
    /**
     * SYNC_RESULT 同步结果
     */
    public static final String DATA_TYPE_SYNC_RESULT = "SyncResult";
    /**
     * "AccountBalance" is not the same text as DGetAccountBalance.METHOD ("getAccountBalance"), so
     * data-type names and METHOD names are separate keys.
     */
    public static final String DATA_TYPE_ACCOUNT_BALANCE = "AccountBalance";
    public static final String DATA_TYPE_GOOD_LIST = "GoodList";
    public static final String DATA_TYPE_ORDER_LIST = "OrderList";
    /**
     * Same text as DCancellationOfOrder.METHOD, unlike the other general data types, which differ
     * from their entity's METHOD.
     */
    public static final String DATA_TYPE_CANCEL_ORDER = "cancellationOfOrder";
    public static final String DATA_TYPE_ORDER = "Order";
    /**
     * Pairs with DATA_TYPE_PAY_ALI_SIGN and DATA_TYPE_GET_YY_TOKEN below as the online-payment
     * related names.
     */
    public static final String DATA_TYPE_PAY_ONLINE = "PayByOnline";
    /**
     * DATA_TYPE_PAY_ALI_SIGN 获取签名
     */
    public static final String DATA_TYPE_PAY_ALI_SIGN = "getRSASign";
    public static final String DATA_TYPE_GET_YY_TOKEN = "getYYToken";

    /**
     * 获得账户余额 - 山西
     */
    public static final String DATA_TYPE_GETACCOUNTBALANCESX = "getAccountBalanceSX";
    /**
     * 获取计费次数 - 山西
     */
    public static final String DATA_TYPE_GETPAYBALANCE_SX = "getPayBalanceSX";
    /**
     * 订单订购 - 山西
     */
    public static final String DATA_TYPE_GETORDERFROMBOSS_SX = "getOrderFromBossSX";
    /**
     * 获取商品列表 - 山西
     */
    public static final String DATA_TYPE_GETGOODSLIST_SX = "getGoodsListSX";
    /**
     * 订单列表查询 - 山西
     */
    public static final String DATA_TYPE_GETORDERLIST_SX = "getOrderListSX";
    /**
     * 订单续订
     */
    public static final String DATA_TYPE_RENEWORDERFROMBOSS = "renewOrderFromBoss";
    /**
     * 退订订单 - 山西
     */
    public static final String DATA_TYPE_CANCELORDERFROMBOSS = "cancelOrderFromBoss";
    /**
     * 混合支付 - 山西
     */
    public static final String DATA_TYPE_GETMIXEDPAYFROMBOSS_SX = "GetMixedPayFromBossSX";

    /** 获取积分余额 - 山东 **/
    public static final String DATA_TYPE_GETACCOUNTPOINTS = "getAccountPoints";
    /** 积分签到 - 山东 **/
    public static final String DATA_TYPE_ACCOUNTSIGN = "accountSign";
    /** 积分流水 - 山东 **/
    public static final String DATA_TYPE_GETACCOUNTPOINTSHISTORY = "getAccountPointsHistory";
    /** 获取支持积分支付的城市列表和建议支持的城市和县 - 山东 **/
    public static final String DATA_TYPE_GETALLLOCATIONSSD = "getAllLocationsSd";

    /** 获取商品列表 - 山东 **/
    public static final String DATA_TYPE_GOOD_LIST_SHANDONG = "GoodListShanDong";
    /** 订购 - 山东 **/
    public static final String DATA_TYPE_ORDER_SHANDONG = "OrderShanDong";
    /** 查询历史订单 - 山东 **/
    public static final String DATA_TYPE_ORDER_LIST_SHANDONG = "OrderListShanDong";
    /**
     * Public, static and not final, so any code can reassign it and every reader in the process
     * sees the change; it starts at TYPE_PAYMENT_DEFAULT, which is 0.
     */
    public static int paymentType = TYPE_PAYMENT_DEFAULT;
}
