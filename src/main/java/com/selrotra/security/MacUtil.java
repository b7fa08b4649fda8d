/*
 * Picks a BsSignAndMac call by secretKey. The pay-order and query-order keys read their named
 * entries from params as strings and pass them with macKey; any other key calls crtMac with null.
 */
package com.selrotra.security;

import com.bs.security.compay.client.BsSignAndMac;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 请求参数的 MAC：secretKey 选择 BsSignAndMac 中对应请求的 MAC 串，其他请求不签名（空串）。
 */
public final class MacUtil {

	public static final String PAY_ORDER_KEY = "payOrder";
	public static final String QUERY_ORDER_KEY = "queryOrdNum";

	private MacUtil() {
	}

	public static String createMac(HashMap<String, Object> params, String secretKey, String macKey) {
		if (PAY_ORDER_KEY.equals(secretKey)) {
			// payMent must hold decimal text; a missing entry becomes "null", which new BigDecimal
			// rejects with NumberFormatException.
			return BsSignAndMac.crtPayOrderMac(value(params, "appVer"), value(params, "devType"),
					value(params, "merchantID"), value(params, "ordNum"), value(params, "ordDate"),
					value(params, "userNo"), value(params, "orgCode"), value(params, "chrgCode"),
					new BigDecimal(value(params, "payMent")), macKey);
		} else if (QUERY_ORDER_KEY.equals(secretKey)) {
			return BsSignAndMac.crtFindOrderMac(value(params, "appVer"), value(params, "merchantID"),
					value(params, "ordNum"), value(params, "ordDate"), macKey);
		}
		return BsSignAndMac.crtMac(null, macKey);
	}

	private static String value(HashMap<String, Object> params, String key) {
		// A missing key or a null value yields the text "null", not null.
		return String.valueOf(params.get(key));
	}
}
