/*
 * Stand-in for kobjects' Base64 (comes with ksoap2, not served by any registry): standard Base64
 * on one line, over android.util.Base64; decode skips line breaks and other white space.
 */
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
