/*
 * Turns the bytes from MacKey.getHmaMD5key into lowercase hex text, then Base64-encodes that text
 * into one printable key string.
 */
package com.bs.security.key;

import com.bs.security.base64.BsBase64;

import org.apache.commons.codec.binary.Hex;

/**
 * MAC密钥管理类
 * 
 */

public class BsMacKey {
	
	/**
	 * 生成Mac的md5密钥
	 */
	public static String getBsMacMD5key(){
		String md5Key =  BsBase64.encodeBase64String(Hex.encodeHexString(MacKey.getHmaMD5key()));
		return md5Key;
	}

}
