package com.bs.security.sign;

import com.bs.security.hsm.api.WstCoder;

/**
 * 软件验签实现类
 */
public class BsSign {

	/**
	 * 验证SHA1withRSA签名
	 * 
	 * @param data
	 *            原文（GBK编码）
	 * @param publicKey
	 *            Base64的X509公钥
	 * @param sign
	 *            Base64签名
	 * @return 签名正确返回true；签名不符或无法解析返回false
	 */
	public static boolean verifySign(String data, String publicKey, String sign) {
		try {
			return WstCoder.SoftVerifySign(1, publicKey, data.getBytes("GBK"), sign);
		} catch (Exception e) {
			return false;
		}
	}
}
