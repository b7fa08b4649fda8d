/*
 * Static Android log helpers tagged with the owner's simple class name, or "LL" when the owner is
 * null.
 */
package com.selrotra.library.log;

import android.util.Log;

/**
 * 库内日志，tag 为调用对象的类名。
 */
public final class LL {

	private LL() {
	}

	private static String tag(Object owner) {
		return owner == null ? "LL" : owner.getClass().getSimpleName();
	}

	public static void logWarning(Object owner, String msg) {
		Log.w(tag(owner), msg);
	}

	public static void logError(Object owner, String msg, Object... values) {
		StringBuilder sb = new StringBuilder(msg);
		// Values follow msg with no separator: logError(this, "code=", 5) logs "code=5".
		for (Object value : values) {
			sb.append(value);
		}
		Log.e(tag(owner), sb.toString());
	}

	public static void logException(Object owner, Exception e) {
		// String.valueOf turns a null exception message into the text "null".
		Log.e(tag(owner), String.valueOf(e.getMessage()), e);
	}
}
