/*
 * Creates a new random HmacMD5 key through the JCE KeyGenerator and returns its raw encoded bytes.
 */
package com.bs.security.key;

import javax.crypto.KeyGenerator;

/**
 * MAC密钥生成
 */
class MacKey {

	/**
	 * 生成新的HmacMD5密钥
	 */
	static byte[] getHmaMD5key() {
		try {
			return KeyGenerator.getInstance("HmacMD5").generateKey().getEncoded();
		} catch (Exception e) {
			throw new IllegalAccessError("生成MAC密钥失败:" + e.getMessage());
		}
	}
}
