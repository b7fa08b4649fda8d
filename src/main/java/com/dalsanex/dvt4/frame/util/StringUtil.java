/*
 * Static helpers for empty checks, random digit strings and hex digests of UTF-8 text.
 */
package com.dalsanex.dvt4.frame.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Random;

import timber.log.Timber;

/**
 * 字符串工具: 判空、随机数串和摘要.
 * digestNormal 为 UTF-8 文本的 MD5(小写十六进制); digestPassword 为密码加固定后缀
 * "torsazo3screen" 后的 digestNormal(与启动时自动登录对已存密码的做法一致);
 * digestPassword1(手机号登录)为 SHA-1(小写十六进制).
 */
public class StringUtil {

	private static final String TAG = "StringUtil";

	/** 登录密码后缀 */
	private static final String PASSWORD_SUFFIX = "torsazo3screen";

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 10 位随机数字串
	 */
	public static String getNonce() {
		// Each of the 10 digits is drawn from 0-9 independently, so the result may begin with 0.
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	public static String digestNormal(String str) {
		return digest("MD5", str);
	}

	public static String digestPassword(String password) {
		// The suffix is appended before hashing, so "abc" is hashed as "abc" followed by the
		// suffix.
		return digestNormal(password + PASSWORD_SUFFIX);
	}

	public static String digestPassword1(String password) {
		return digest("SHA-1", password);
	}

	private static String digest(String algorithm, String str) {
		// Null input and any digest or encoding failure both return an empty string rather than
		// throwing.
		if (str == null) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			return Hex.byte2HexStr(md.digest(str.getBytes("UTF-8")));
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "digest");
			return "";
		}
	}
}
