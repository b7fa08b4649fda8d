package com.dalsanex.dvt4.frame.log;

import android.util.Log;

import com.dalsanex.dvt4.frame.base.BaseAppConst;

import timber.log.Timber;

/**
 * Every call passes two gates. Nothing is emitted while BaseAppConst.BLOCK_ALL is set, and a level
 * is emitted only when LOG_LEVEL is at or below it on the android.util.Log priority scale. For
 * example, LOG_LEVEL = Log.WARN lets e and w through but drops d, i and v.
 */
public class LogUtil {

	/**
	 * 错误日志
	 * @param msg
	 */
	public static void e(String msg) {
		// The one-argument overloads tag the message with BaseAppConst.APPNAME.
		e(BaseAppConst.APPNAME, msg);
	}
	
	/**
	 * 错误日志
	 * @param tag
	 * @param msg
	 */
	public static void e(String tag, String msg) {
		if (!BaseAppConst.BLOCK_ALL && BaseAppConst.LOG_LEVEL <= Log.ERROR) {
			Timber.tag(tag).e(msg);
		}
	}
	
	/**
	 * 错误日志
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if (!BaseAppConst.BLOCK_ALL && BaseAppConst.LOG_LEVEL <= Log.ERROR) {
			// Timber takes the throwable first, then the message.
			Timber.tag(tag).e(tr, msg);
		}
	}
	
	/**
	 * 警告日志
	 * @param msg
	 */
	public static void w(String msg) {
		w(BaseAppConst.APPNAME, msg);
	}
	
	/**
	 * 警告日志
	 * @param tag
	 * @param msg
	 */
	public static void w(String tag, String msg) {
		if (!BaseAppConst.BLOCK_ALL && BaseAppConst.LOG_LEVEL <= Log.WARN) {
			Log.w(tag, msg);
		}
	}
	
	/**
	 * 调试日志
	 * @param msg
	 */
	public static void d(String msg) {
		d(BaseAppConst.APPNAME, msg);
	}
	
	/**
	 * 调试日志
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag, String msg) {
		if (!BaseAppConst.BLOCK_ALL && BaseAppConst.LOG_LEVEL <= Log.DEBUG) {
			Timber.tag(tag).d(msg);
		}
	}
	
	/**
	 * 重要日志
	 * @param msg
	 */
	public static void i(String msg) {
		i(BaseAppConst.APPNAME, msg);
	}
	
	/**
	 * 重要日志
	 * @param tag
	 * @param msg
	 */
	public static void i(String tag, String msg) {
		if (!BaseAppConst.BLOCK_ALL && BaseAppConst.LOG_LEVEL <= Log.INFO) {
			Timber.tag(tag).i(msg);
		}
	}
	
	/**
	 * 详细级别日志
	 * @param msg
	 */
	public static void v(String msg) {
		v(BaseAppConst.APPNAME, msg);
	}
	
	/**
	 * 详细级别日志
	 * @param tag
	 * @param msg
	 */
	public static void v(String tag, String msg) {
		if (!BaseAppConst.BLOCK_ALL && BaseAppConst.LOG_LEVEL <= Log.VERBOSE) {
			Timber.tag(tag).v(msg);
		}
	}

}
