/*
 * Converts ints to and from big-endian bytes, and bytes to lowercase hex.
 */
package com.dalsanex.dvt4.frame.util;

/**
 * 字节与整数/十六进制串的转换. 整数为 4 字节大端序(网络字节序), 与机顶盒报文一致.
 */
public class Hex {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static byte[] int2Byte(int value) {
		// Example: 0x01020304 gives {1, 2, 3, 4}.
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	/**
	 * 取前 4 字节(不足 4 字节时按已有字节)
	 */
	public static int byte2Int(byte[] b) {
		int value = 0;
		for (int i = 0; i < b.length && i < 4; i++) {
			// Masking with 0xFF stops sign extension. For example, {0x01, 0xFF} gives 0x01FF =
			// 511, not a negative value.
			value = (value << 8) | (b[i] & 0xFF);
		}
		return value;
	}

	/**
	 * 小写十六进制串, 无分隔符
	 */
	public static String byte2HexStr(byte[] b) {
		if (b == null) {
			return "";
		}
		char[] out = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			out[i * 2] = DIGITS[(b[i] >> 4) & 0x0F];
			out[i * 2 + 1] = DIGITS[b[i] & 0x0F];
		}
		return new String(out);
	}
}
