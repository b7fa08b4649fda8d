package com.dalsanex.dvt4.frame.base;

import android.util.Log;

/**
 * 应用基础常量, AppConfig 继承此类. LogUtil 读取日志开关.
 */
public class BaseAppConst {

	/** 应用名, 一参数日志的默认 tag */
	public static String APPNAME = "dvt4";

	/** true 时屏蔽全部日志 */
	public static boolean BLOCK_ALL = false;

	/** 日志级别(android.util.Log 优先级), 不低于此级别的日志才输出 */
	public static int LOG_LEVEL = Log.VERBOSE;
}
