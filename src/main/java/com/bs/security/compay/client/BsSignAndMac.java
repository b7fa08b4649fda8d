/*
 * Builds the exact text that is MACed or signed for payment-platform messages. Each method joins
 * its fields as "name=value" pairs with "&", in a fixed order, and formats amounts with the shared
 * two-decimal pattern. Outgoing requests get an HMAC-MD5 from BsMacUtils using a shared key.
 * Incoming responses are checked with BsSign against a public key and signature. Both sides must
 * build the same string, so renaming, reordering or adding a field changes the result. A null
 * field is appended as the text "null".
 */
package com.bs.security.compay.client;

import com.bs.security.mac.BsMacUtils;
import com.bs.security.sign.BsSign;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BsSignAndMac {

	/**
	 * The pattern always writes two decimals and only the integer digits that are needed. For
	 * example 100 becomes "100.00", 12.5 becomes "12.50" and 0.5 becomes ".50". Extra digits are
	 * rounded half-even, so 12.345 becomes "12.34".
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat(
			"#.00");

	// 生成MAC摘要数据
	public static final String crtMac(String data, String macKey) {
		// A null data string returns "" without calling the MAC routine; macKey is passed on
		// unchecked.
		return data == null ? "" : BsMacUtils.encodeHmacMD5(data, macKey);
	}

	// 生成支付请求数据MAC
	public static final String crtPayOrderMac(String appVer,
			String devType, String merchantID, String ordNum,
			String ordDate, String userNo, String orgCode,
			String chrgCode, BigDecimal payMent, String macKey) {
		// The amount is formatted first so the MAC covers text like "payMent=100.00", not
		// BigDecimal.toString.
		String strPayMent = decimalFormat.format(payMent);

		// The resulting string looks like "appVer=..&devType=..&merchantID=..&...&payMent=100.00",
		// with no leading "&".
		StringBuffer source = new StringBuffer();
		source.append("appVer=" + appVer);// 应用版本
		source.append("&devType=" + devType);// 设备类型
		source.append("&merchantID=" + merchantID);// 商户号
		source.append("&ordNum=" + ordNum);// 商户订单号
		source.append("&ordDate=" + ordDate);// 商户交易日期
		source.append("&userNo=" + userNo);// 交易账户信息
		source.append("&orgCode=" + orgCode);// 机构代码
		source.append("&chrgCode=" + chrgCode);// 交易产品编码
		source.append("&payMent=" + strPayMent);// 交易总金额

		return crtMac(source.toString(), macKey);
	}

	// 生成订单查询请求数据MAC
	public static final String crtFindOrderMac(String appVer,
			String merchantID, String ordNum, String ordDate,
			String macKey) {
		// This uses the same key=value layout as the pay request, with only the four fields that
		// identify an order.
		StringBuffer source = new StringBuffer();
		source.append("appVer=" + appVer);// 应用版本
		source.append("&merchantID=" + merchantID);// 商户号
		source.append("&ordNum=" + ordNum);// 商户订单号
		source.append("&ordDate=" + ordDate);// 商户订单日期
		return crtMac(source.toString(), macKey);
	}
	
	// 生成订单列表查询请求数据MAC
		public static final String crtFindOrderListMac(String appVer,
				String merchantID, String bDate, String eDate,int bRecNo,int eRecNo,
				String macKey) {
			StringBuffer source = new StringBuffer();
			source.append("appVer=" + appVer);// 应用版本
			source.append("&merchantID=" + merchantID);// 商户号
			source.append("&bDate=" + bDate);// 商户开始时间
			source.append("&eDate=" + eDate);// 商户结束时间
			// The record bounds are written as plain decimal integers. For example 1 and 20 give
			// "&bRecNo=1&eRecNo=20".
			source.append("&bRecNo=" + String.valueOf(bRecNo));// 开始
			source.append("&eRecNo=" + String.valueOf(eRecNo));// 结束
			return crtMac(source.toString(), macKey);
		}
		
		// 生成结算订单列表查询请求数据MAC
		public static final String crtFindStlOrderListMac(String appVer,
				String merchantID, String bDate, String eDate,int bRecNo,int eRecNo,
				String macKey) {
			StringBuffer source = new StringBuffer();
			source.append("appVer=" + appVer);// 应用版本
			source.append("&merchantID=" + merchantID);// 商户号
			source.append("&bDate=" + bDate);// 查询开始日期
			source.append("&eDate=" + eDate);// 查询结束日期
			source.append("&bRecNo=" + String.valueOf(bRecNo));// 开始
			source.append("&eRecNo=" + String.valueOf(eRecNo));// 结束
			
			// The fields are the same as in crtFindOrderListMac; only the MAC key passed in tells
			// the two apart.
			return crtMac(source.toString(), macKey);
		}

		// 验证签名数据
		public static final boolean verifySign(String data,
				String publicKey, String sign) {
			// A null data string gives false without calling BsSign; any other result comes from
			// BsSign.verifySign.
			return data == null ? false : BsSign.verifySign(data, publicKey, sign);
		}
		

		// 验证支付请求返回数据Sign
		public static final boolean verifyPayOrderSign(String merchantID, String ordNum,
				String ordDate, BigDecimal payMent, String payState,
				String platformNo, String tranBank, String tranBankNo,
				String orgPara, String tranTime, String publicKey,
				String sign) {

			// The amount is formatted the same way as in requests, so it matches the text the
			// platform signed.
			String strPayMent = decimalFormat.format(payMent);
			StringBuffer source = new StringBuffer();
			source.append("merchantID=" + merchantID);// 商户号
			source.append("&ordNum=" + ordNum);// 商户订单号
			source.append("&ordDate=" + ordDate);// 商户交易日期
			source.append("&payMent=" + strPayMent);// 交易总金额
			source.append("&payState=" + payState);// 支付结果
			source.append("&platformNo=" + platformNo);// 支付平台流水号
			source.append("&tranBank=" + tranBank);// 银行名称
			source.append("&tranBankNo=" + tranBankNo);// 银行卡流水号
			source.append("&orgPara=" + orgPara);// 机构返回信息
			source.append("&tranTime=" + tranTime);// 支付时间

			// The signed text starts at merchantID with no version field, unlike the request MAC
			// strings.
			return verifySign(source.toString(), publicKey, sign);
		}

		// 验证订单查询返回数据Sign
		public static final boolean verifyFindOrderSign(String merchantID, String ordNum,
				String ordDate, BigDecimal payMent, String payState,
				String platformNo, String tranBank, String tranBankNo,
				String orgPara, String tranTime, String publicKey,
				String sign) {

			// The field list and order are the same as in verifyPayOrderSign.
			String strPayMent =decimalFormat.format(payMent);
			StringBuffer source = new StringBuffer();
			source.append("merchantID=" + merchantID);// 商户号
			source.append("&ordNum=" + ordNum);// 商户订单号
			source.append("&ordDate=" + ordDate);// 商户订单日期
			source.append("&payMent=" + strPayMent);// 交易总金额
			source.append("&payState=" + payState);// 订单状态
			source.append("&platformNo=" + platformNo);// 支付平台流水号
			source.append("&tranBank=" + tranBank);// 银行名称
			source.append("&tranBankNo=" + tranBankNo);// 银行卡流水号
			source.append("&orgPara=" + orgPara);// 机构返回信息
			source.append("&tranTime=" + tranTime);// 支付时间
			return verifySign(source.toString(), publicKey, sign);
		}
		
		// 验证订单列表查询返回数据Sign
				public static final boolean verifyFindOrderListSign(String merchantID, String ordNum,
						String ordDate, BigDecimal payMent, String payState,
						String platformNo, String tranBank, String tranBankNo,
						String orgPara, String tranTime, String publicKey,
						String sign) {

					// The field layout is the same as verifyFindOrderSign; the method checks one
					// returned record's fields per call.
					String strPayMent =decimalFormat.format(payMent);
					StringBuffer source = new StringBuffer();
					source.append("merchantID=" + merchantID);// 商户号
					source.append("&ordNum=" + ordNum);// 商户订单号
					source.append("&ordDate=" + ordDate);// 商户订单日期
					source.append("&payMent=" + strPayMent);// 交易总金额
					source.append("&payState=" + payState);// 订单状态
					source.append("&platformNo=" + platformNo);// 支付平台流水号
					source.append("&tranBank=" + tranBank);// 银行名称
					source.append("&tranBankNo=" + tranBankNo);// 银行卡流水号
					source.append("&orgPara=" + orgPara);// 机构返回信息
					source.append("&tranTime=" + tranTime);// 支付时间
					return verifySign(source.toString(), publicKey, sign);
				}

		// 验证结算订单列表查询返回数据Sign
		public static final boolean verifyFindStlOrderListSign(String merchantID, String ordNum,
				String ordDate, BigDecimal payMent, String payState,
				String platformNo, String tranBank, String tranBankNo,
				String orgPara, String tranTime, String stlDate,String publicKey,
				String sign) {

			String strPayMent =decimalFormat.format(payMent);
			StringBuffer source = new StringBuffer();
			source.append("merchantID=" + merchantID);// 商户号
			source.append("&ordNum=" + ordNum);// 商户订单号
			source.append("&ordDate=" + ordDate);// 商户订单日期
			source.append("&payMent=" + strPayMent);// 交易总金额
			source.append("&payState=" + payState);// 订单状态
			source.append("&platformNo=" + platformNo);// 支付平台流水号
			source.append("&tranBank=" + tranBank);// 银行名称
			source.append("&tranBankNo=" + tranBankNo);// 银行卡流水号
			source.append("&orgPara=" + orgPara);// 机构返回信息
			source.append("&tranTime=" + tranTime);// 支付时间
			// stlDate comes last; it is the only field this string has beyond the order-list
			// verification.
			source.append("&stlDate=" + stlDate);// 结算日期
			return verifySign(source.toString(), publicKey, sign);
		}


	
}
