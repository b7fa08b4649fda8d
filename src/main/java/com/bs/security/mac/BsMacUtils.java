/*
 * Computes an HmacMD5 over the GBK bytes of a text and returns it as lowercase hex; any failure is
 * rethrown as an error.
 */
package com.bs.security.mac;

import com.bs.security.base64.BsBase64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * HmacMD5摘要工具类
 */
public class BsMacUtils {

	private static final String ALGORITHM = "HmacMD5";

	/**
	 * 生成HmacMD5摘要
	 * 
	 * @param data
	 *            原始数据（GBK编码）
	 * @param key
	 *            MAC密钥，格式与BsMacKey.getBsMacMD5key相同：密钥十六进制文本的Base64
	 * @return 十六进制摘要
	 */
	public static String encodeHmacMD5(String data, String key) {
		try {
			// The key is decoded twice: first from Base64 to text, then that text from hex digits
			// to raw bytes. An odd-length or non-hex result therefore ends in the generic failure
			// branch.
			byte[] keyBytes = Hex.decodeHex(BsBase64.decodeBase64String(key).toCharArray());
			Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(keyBytes, ALGORITHM));
			return Hex.encodeHexString(mac.doFinal(data.getBytes("GBK")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalAccessError("生成MAC失败!");
		} catch (Exception e) {
			throw new IllegalAccessError("生成MAC失败:" + e.getMessage());
		}
	}
}
