/*
 * Static logging front that forwards every call to LogUtil. lzwlog uses a fixed tag, and llog
 * picks the method through a priority switch.
 */
package com.dalsanex.dvt4.frame.log;

import android.util.Log;

/**
 * 日志门面, 转给 LogUtil(受 BaseAppConst.BLOCK_ALL / LOG_LEVEL 控制).
 */
public class SmLog {

	/**
	 * Tag used only by lzwlog.
	 */
	private static final String LZW_TAG = "lzw";

	public static void d(String msg) {
		LogUtil.d(msg);
	}

	public static void d(String tag, String msg) {
		LogUtil.d(tag, msg);
	}

	public static void i(String msg) {
		LogUtil.i(msg);
	}

	public static void i(String tag, String msg) {
		LogUtil.i(tag, msg);
	}

	public static void e(String msg) {
		LogUtil.e(msg);
	}

	public static void e(String tag, String msg) {
		LogUtil.e(tag, msg);
	}

	/**
	 * 开发跟踪日志
	 */
	public static void lzwlog(String msg) {
		LogUtil.d(LZW_TAG, msg);
	}

	/**
	 * 按 android.util.Log 优先级输出
	 */
	public static void llog(int level, String tag, String msg) {
		switch (level) {
		case Log.VERBOSE:
			LogUtil.v(tag, msg);
			break;
		case Log.DEBUG:
			LogUtil.d(tag, msg);
			break;
		case Log.INFO:
			LogUtil.i(tag, msg);
			break;
		case Log.WARN:
			LogUtil.w(tag, msg);
			break;
		// ERROR, ASSERT and any unknown level number all go out as error logs.
		default:
			LogUtil.e(tag, msg);
			break;
		}
	}
}
