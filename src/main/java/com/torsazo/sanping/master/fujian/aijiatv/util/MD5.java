/*
 * Static wrapper that returns BaseSecurityMD5's digest of the given bytes.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util;

import com.dalsanex.dvt4.download.BaseSecurityMD5;

/**
 * MD5 摘要，十六进制字符串
 */
public class MD5 {

	public static String getMessageDigest(byte[] data) {
		return BaseSecurityMD5.ToMD5(data);
	}
}
