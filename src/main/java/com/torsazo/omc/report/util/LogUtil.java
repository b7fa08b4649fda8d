/*
 * Static logger that writes every message under one shared tag, prefixing the caller's tag to the
 * text, and filters d, i and e by a global level. Levels rise from DEBUG to NOTHING, and a message
 * prints only when level is at or below its own value, so NOTHING silences all three.
 * setDebug(true) also drops the level to DEBUG and makes processMsg prepend the file, line and
 * method of the logging call. Each method returns Log's result, or -1 when filtered.
 */
package com.torsazo.omc.report.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    public static final int DEBUG = 1;public static final int INFO = 2;
    public static final int ERROR = 3;public static final int NOTHING = 4;
    /**
     * With the default INFO, d calls are dropped and i and e print.
     */
    private static int level = INFO;
    private static boolean debug = false;
    private static String TAG = "omc_report";
    public static void setLevel(int l) {
        if(l < DEBUG){
            level = DEBUG;
        }
        if(l > NOTHING){
            level = NOTHING;
        }
        level = l;
    }

    public static void setTAG(String t){
        // A null or empty tag keeps the previous one.
        if(!TextUtils.isEmpty(t)) {
            TAG = t;
        }
    }

    public static void setDebug(boolean d) {
        debug = d;
        if(d){
            setLevel(DEBUG);
        }
    }

    public static boolean debug(){
        return debug;
    }

    public static int d(String tag, String msg) {
        // With level INFO (2) this test fails against DEBUG (1), so the call returns -1 without
        // logging.
        if (level <= DEBUG)
            return Log.d(TAG, processMsg(tag + msg));
        return -1;
    }

    public static int i(String tag, String msg) {
        if (level <= INFO)
            return Log.i(TAG, processMsg(tag + msg));
        return -1;
    }


    public static int e(String tag, String msg) {
        if (level <= ERROR)
            return Log.e(TAG, processMsg(tag + msg));
        return -1;
    }

    private static String processMsg(String msg){
        if(!debug){
            return msg;
        }
        final StringBuilder sb = new StringBuilder();
        // Index 4 counts past the stack-walk frames, processMsg and d/i/e to reach the logging
        // caller; it only holds while processMsg is called directly from those three methods.
        final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        sb.append("[(").append(stackTraceElement.getFileName()).append(":").append(stackTraceElement.getLineNumber()).append(")#").append(stackTraceElement.getMethodName()).append("]");
        if(!TextUtils.isEmpty(msg)){
            sb.append(msg);
        }
        return sb.toString();
    }
}
