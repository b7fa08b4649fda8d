package com.dalsanex.dvt4.logic.portal.pay;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

/**
 * Every operation returns void, so results arrive through the callback given by setCallBack.
 * PaymentManager attaches its shared PortalCallBackManager right after creating the instance. Most
 * calls take one contentParams string, and its format is left to each implementation. A subclass
 * must implement every method, including the GD, ShanDong, Sd and SX variants, even where it
 * leaves a body empty.
 */
public abstract class Payment extends BasePortalObj {

	/**
	 * 获取商品列表
	 * 
	 * @param contentParams
	 */
	public abstract void getGoodsList(String contentParams);

	/**
	 * 获取商品列表Ginkgo
	 */
	public abstract void getGoodsListGD();

	/**
	 * 获取订单列表Ginkgo
	 * 
	 * @param contentParams
	 */
	public abstract void getOrderListGD(String contentParams);

	/**
	 * 生成订单Ginkgo
	 * 
	 * @param contentParams
	 */
	public abstract void GetOrder(String contentParams);

	/**
	 * 获取Boss订单Ginkgo
	 * 
	 * @param contentParams
	 */
	public abstract void getOrderFromBossGD(String contentParams);

	/**
	 * 获取账户余额Ginkgo
	 * 
	 * @param contentParams
	 */
	public abstract void GetAccountBalance(String contentParams);

	/**
	 * 获取RSA 签名信息
	 * 
	 * @param contentParams
	 */
	public abstract void getRSASign(String contentParams);

	/**
	 * 商品在线支付
	 * 
	 * @param contentParams
	 */
	public abstract void PayByOnline(String contentParams);

	/**
	 * 获取订单列表
	 * 
	 * @param contentParams
	 */
	public abstract void getOrderList(String contentParams);

	/**
	 * 取消订单
	 * 
	 * @param contentParams
	 */
	public abstract void cancellationOfOrder(String contentParams);

	/**
	 * 获取同步支付结果
	 * 
	 * @param contentParams
	 */
	public abstract void getPaymentSyncResult(String contentParams);

	/**
	 * YYTV获取积分信息
	 */
	public abstract void getAccountPoints();

	/**
	 * 山东获取商品列表
	 * 
	 * @param contentParams
	 */
	public abstract void getGoodsListShanDong(String contentParams);

	/**
	 * 山东产生订单
	 * 
	 * @param contentParams
	 */
	public abstract void getOrderFromBossShanDong(String contentParams);

	/**
	 * 山东获取订单列表
	 * 
	 * @param contentParams
	 */
	public abstract void getOrderListShanDong(String contentParams);

	/**
	 * 取消boss端订单
	 * 
	 * @param contentParams
	 */
	public abstract void cancelOrderFromBoss(String contentParams);

	/**
	 * 获取积分历史记录
	 * 
	 * @param contentParams
	 */
	public abstract void getAccountPointsHistory(String contentParams);

	/**
	 * 获取盐城付费加密Sign
	 */
	public abstract void getAccountSign();

	/**
	 * 续费订单Ginkgo山东
	 * 
	 * @param contentParams
	 */
	public abstract void renewOrderFromBoss(String contentParams);

	/**
	 * 获取山东省内城市列表 Ginkgo
	 */
	public abstract void getAllLocationsSd();

	/**
	 * YYTV获取vms令牌
	 */
	public abstract void getYYToken();

	/**
	 * 山西积分显示接口
	 */

	public abstract void getAccountBalanceSX(String params);

	/**
	 * 山西boss获取商品（获取订购列表）
	 * 
	 * @param contentParams
	 */
	public abstract void getGoodsListSX(String contentParams);

	/**
	 * 山西boss获取订单
	 * 
	 * @param contentParams
	 */
	public abstract void getOrderListSX(String contentParams);

	/**
	 * 山西boss获取boss订单（包月、积分、混合支付）
	 * 
	 * @param contentParams
	 */
	public abstract void getmixedpayFromBossSX(String contentParams);

	/**
	 * 山西boss获取boss订单（组合商品）
	 * 
	 * @param contentParams
	 */
	public abstract void getOrderFromBossSX(String contentParams);

	/**
	 * 山西boss查询支付余额
	 * 
	 * @param params
	 */
	public abstract void getPayBalanceSX(String params);
}
