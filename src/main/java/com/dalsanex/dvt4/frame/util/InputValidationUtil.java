/*
 * Checks whether a string has the shape of an email address, using one precompiled pattern.
 */
package com.dalsanex.dvt4.frame.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputValidationUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmail(String str) {
		// Null gives false, and "a@b" fails because at least one dotted label is required.
		return str != null && EMAIL.matcher(str).matches();
	}
}
