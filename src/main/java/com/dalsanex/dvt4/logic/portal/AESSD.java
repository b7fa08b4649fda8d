/*
 * Any failure, from a malformed Base64 string to a wrong key or bad padding, is logged and
 * returned as null, so callers must check for null rather than catch an exception.
 */
package com.dalsanex.dvt4.logic.portal;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * 家庭组XMPP消息体的解密：密文为Base64的AES/ECB/PKCS5Padding，AES密钥取密钥串的MD5（128位）。
 */
public class AESSD {

	/**
	 * 消息密钥不在代码树中，此处为具名占位值。
	 */
	public static final String AES_KEY_PLACEHOLDER = "XMPP_AES_KEY_PLACEHOLDER";

	/**
	 * @return 明文，失败时为null
	 */
	public static String stringDecrypt(String cipherText) {
		try {
			// The digest is recomputed on every call; MD5 always yields 16 bytes, which selects
			// AES-128.
			byte[] key = MessageDigest.getInstance("MD5").digest(AES_KEY_PLACEHOLDER.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Timber.tag("AESSD").e(e, "stringDecrypt failed");
			return null;
		}
	}
}
