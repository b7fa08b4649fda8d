/*
 * Logs error messages through LogUtil, prefixing the type and a dash when a type is given; only
 * the message and optional type reach the log.
 */
package com.dalsanex.dvt4.frame.error;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;

public class BaseError {

	public static void setErrorMsg(int errorType, String errorMsg) {
		setErrorMsg(null, errorType, errorMsg);
	}

	public static void setErrorMsg(String type, int errorType,
			String errorMsg) {
		if(TextUtils.isEmpty(type)) {
			LogUtil.e(errorMsg);
		} else {
			LogUtil.e(type + "-" + errorMsg);
		}
	}
	
	public static void main(String[] args) {
	}
}
