package com.dalsanex.dvt4.logic.portal.pay;

import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds one JSONObject of request fields and returns null if a put throws
 * JSONException, so callers must check for null. A null argument does not add a null entry.
 * JSONObject.put removes the key instead, so that field is simply absent.
 */
public class PaymentHelper {
	/**
	 * 获取商品信息列表参数
	 *
	 * @param businessID
	 *            业务ID
	 */
	public static JSONObject getGoodListParam(String businessID, String type) {
		JSONObject paramObj = new JSONObject();
		try {
			// type is added only when AppConfig.PORTAL_SERVICE is nonzero. With 0 the object holds
			// businessID alone.
			if (AppConfig.PORTAL_SERVICE != AppConst.PORTAL_SERVICE_SOAP) {
				paramObj.put("type", type);
			}
			paramObj.put("businessID", businessID);
		} catch (JSONException e) {
			paramObj = null;
		}
		return paramObj;
	}

	/**
	 * 获取生成订单参数
	 *
	 * @param goodsID
	 *            商品ID
	 * @param count
	 *            购买数量
	 * @param goodsName
	 *            商品名称
	 * @param goodsPrices
	 *            商品单价
	 * @param goodsDes
	 *            商品说明
	 */
	public static JSONObject getOrderParam(String goodsID, String count, String goodsName, String goodsPrices, String goodsDes) {
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("goodsID", goodsID);
			// count, like the prices below, is put as a string, so it appears as a JSON string
			// rather than a number.
			paramObj.put("count", count);
			// With PORTAL_SERVICE 0 only goodsID and count are set. For example, ("g1", "2", ...)
			// gives {"goodsID":"g1","count":"2"}. Name, prices and description are added only for
			// a nonzero value.
			if (AppConfig.PORTAL_SERVICE != AppConst.PORTAL_SERVICE_SOAP) {
				paramObj.put("goodsName", goodsName);
				paramObj.put("goodsPrices", goodsPrices);
				paramObj.put("goodsDes", goodsDes);
			}
		} catch (JSONException e) {
			paramObj = null;
		}
		return paramObj;
	}

	/**
	 *
	 * @param orderID
	 *            订单ID
	 * @param orderDes
	 *            订单说明(Ginkgo)
	 * @param totalPrice
	 *            商品总价格
	 * @param encryptKey
	 *            加密字符串
	 * @param passThrough
	 *            随机数(用于与服务器端传输消息)
	 * @param userCode
	 *            客户机果果编码
	 * @param orderDate
	 *            订单产生时间
	 * @param goodsName
	 *            商品名称
	 * @param goodsAmount
	 *            商品数量
	 * @param orderPrice
	 *            订单总额
	 */
	public static JSONObject getPayByOnlineParam(String orderID, String orderDes, String totalPrice, String encryptKey, String passThrough, String userCode,
			String orderDate, String goodsName, String goodsAmount, String orderPrice) {
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("orderID", orderID);
			paramObj.put("orderDes", orderDes);
			paramObj.put("totalPrice", totalPrice);
			paramObj.put("encryptKey", encryptKey);
			paramObj.put("passThrough", passThrough);
			paramObj.put("userCode", userCode);
			paramObj.put("orderDate", orderDate);
			paramObj.put("goodsName", goodsName);
			paramObj.put("goodsAmount", goodsAmount);
			paramObj.put("orderPrice", orderPrice);
		} catch (JSONException e) {
			paramObj = null;
		}
		return paramObj;
	}

	/**
	 * @param orderID
	 *            订单id
	 * @param totalPrice
	 *            商品总价格
	 * @param goodsName
	 *            商品名称
	 * @param goodsDes
	 *            商品说明
	 * @param orderDes
	 *            订单说明
	 * @param encryptKey
	 *            加密字符串
	 * @param passThrough
	 *            随机数
	 * @param userCode
	 *            客户机果果号
	 * @param orderDate
	 *            订单产生时间（非固定记录即可）
	 * @param goodsAmount
	 *            商品数量
	 * @param orderPrice
	 *            订单金额
	 */
	public static JSONObject getRSASignParam(String orderID, String totalPrice, String goodsName, String goodsDes, String orderDes, String encryptKey, String passThrough,
			String userCode, String orderDate, String goodsAmount, String orderPrice) {
		// Carries the same ten fields as getPayByOnlineParam plus goodsDes.
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("orderID", orderID);
			paramObj.put("totalPrice", totalPrice);
			paramObj.put("goodsName", goodsName);
			paramObj.put("goodsDes", goodsDes);
			paramObj.put("orderDes", orderDes);
			paramObj.put("encryptKey", encryptKey);
			paramObj.put("passThrough", passThrough);
			paramObj.put("userCode", userCode);
			paramObj.put("orderDate", orderDate);
			paramObj.put("goodsAmount", goodsAmount);
			paramObj.put("orderPrice", orderPrice);
		} catch (JSONException e) {
			paramObj = null;
		}
		return paramObj;
	}

	/**
	 * 获取订单列表参数
	 *
	 * @param startTime
	 *            查询订单时间(ginkgo)
	 * @param endTime
	 *            结束时间(ginkgo)
	 * @param orderStatus
	 *            订单1已支付 0未支付(ginkgo)
	 * @param orderType
	 *            1已订购 0未订购(ginkgo)
	 */
	public static JSONObject getOrderListParam(String startTime, String endTime, String orderStatus, String orderType) {
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("startTime", startTime);
			paramObj.put("endTime", endTime);
			paramObj.put("orderStatus", orderStatus);
			paramObj.put("orderType", orderType);
		} catch (JSONException e) {
			paramObj = null;
		}
		return paramObj;
	}

	/**
	 * 取消订单参数
	 *
	 * @param orderID
	 *            订单ID
	 */
	public static JSONObject getCancellationOfOrderParam(String orderID) {
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("orderID", orderID);
		} catch (JSONException e) {
			paramObj = null;
		}
		return paramObj;
	}

}
