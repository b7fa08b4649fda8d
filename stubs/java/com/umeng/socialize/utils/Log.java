/*
 * Stand-in for Umeng share's Log (share SDK, not served by any registry): writes to logcat.
 */
package com.umeng.socialize.utils;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
