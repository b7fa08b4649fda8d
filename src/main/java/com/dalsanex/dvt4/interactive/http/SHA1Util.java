/*
 * Returns the SHA-1 of a string's UTF-8 bytes through FileHashUtil.getSHAChecksum; any failure is
 * logged and an empty string is returned instead of an exception.
 */
package com.dalsanex.dvt4.interactive.http;

import timber.log.Timber;

/**
 * 字符串的 SHA1(小写十六进制), 用于网关的 signature 与 hmac
 */
public class SHA1Util {

    private static final String TAG = "SHA1Util";

    public static String getSHA1(String str) {
        try {
            return FileHashUtil.getSHAChecksum(str.getBytes("UTF-8"));
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "getSHA1");
        }
        return "";
    }
}
