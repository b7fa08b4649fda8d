/*
 * Debug-level log helper; String.valueOf accepts any object, null included.
 */
package com.selrotra.library.log;

import android.util.Log;

/**
 * 支付 SDK 的调试日志。
 */
public final class LogUtil {

	private LogUtil() {
	}

	public static void log(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
