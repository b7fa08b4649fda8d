/*
 * Hashes bytes with MD5 and returns the 32-character lowercase hex text; a missing MD5 provider
 * becomes an IllegalStateException.
 */
package com.dalsanex.dvt4.download;

import com.dalsanex.dvt4.frame.util.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要(小写十六进制), 用作下载任务 id 和文件名
 */
public class BaseSecurityMD5 {

	public static String ToMD5(byte[] data) {
		try {
			return Hex.byte2HexStr(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
