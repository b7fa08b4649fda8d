/*
 * Both public methods end in sign, which takes the current time in milliseconds and a random nonce
 * and signs them appended to the user name. getHMac prefers the portal key stored in
 * PreferenceService and falls back to the built-in key when none is stored. getHMacForPortalKey
 * always uses the built-in key. Each call yields a fresh timestamp and nonce, so two signatures
 * for the same user differ.
 */
package com.dalsanex.dvt4.logic.portal;

import android.text.TextUtils;

import com.dalsanex.dvt4.system.PreferenceService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 门户请求头的签名：返回{hmac, timestamp, nonce}。
 * hmac = HmacSHA256(key, user + timestamp + nonce)，小写十六进制。
 */
public class HMacUtil {

	/**
	 * 终端内置的门户密钥不在代码树中（原由libPortalKey提供），此处为具名占位值。
	 */
	public static final String PORTAL_KEY_PLACEHOLDER = "PORTAL_KEY_PLACEHOLDER";
	private static final String HMAC_ALGORITHM = "HmacSHA256";

	/**
	 * 以门户下发的portalKey（cmn015）签名；尚未获取到时用内置密钥。
	 */
	public static String[] getHMac(String user) throws Exception {
		String key = PreferenceService.getPortalKey();
		if (TextUtils.isEmpty(key)) {
			key = PORTAL_KEY_PLACEHOLDER;
		}
		return sign(key, user);
	}

	/**
	 * 获取portalKey本身的请求，以内置密钥签名。
	 */
	public static String[] getHMacForPortalKey(String user) throws Exception {
		return sign(PORTAL_KEY_PLACEHOLDER, user);
	}

	private static String[] sign(String key, String user) throws Exception {
		String timestamp = String.valueOf(System.currentTimeMillis());
		// A random UUID with its four hyphens removed gives 32 hex characters.
		String nonce = UUID.randomUUID().toString().replace("-", "");
		Mac mac = Mac.getInstance(HMAC_ALGORITHM);
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_ALGORITHM));
		byte[] digest = mac.doFinal((user + timestamp + nonce).getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		// The returned timestamp and nonce are exactly the values that were signed, so they must
		// be sent together with this hmac.
		return new String[] { sb.toString(), timestamp, nonce };
	}
}
