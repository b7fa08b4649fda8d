/*
 * Computes HmacSHA1 over the plain text's UTF-8 bytes, keyed with HMAC_KEY_PLACEHOLDER, and
 * compares its first CODE_LENGTH hex characters with the code, ignoring case. Any error, such as a
 * null plain text, yields false.
 */
package com.dalsanex.dvt4.logic.portal;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * 家庭组XMPP消息的校验：校验码为明文HmacSHA1（小写十六进制）的前14位。
 */
public class HMacSD {

	/**
	 * 校验密钥不在代码树中，此处为具名占位值。
	 */
	public static final String HMAC_KEY_PLACEHOLDER = "XMPP_HMAC_KEY_PLACEHOLDER";
	private static final int CODE_LENGTH = 14;

	public static boolean isVerify(String code, String plainText) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(HMAC_KEY_PLACEHOLDER.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			byte[] digest = mac.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xFF stops negative bytes from sign-extending, so each byte becomes
				// exactly two hex digits and the 40-character digest can be cut at 14.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.substring(0, CODE_LENGTH).equalsIgnoreCase(code);
		} catch (Exception e) {
			Timber.tag("HMacSD").e(e, "isVerify failed");
			return false;
		}
	}
}
