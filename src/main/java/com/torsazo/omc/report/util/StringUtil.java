/*
 * Normalizes missing text to the marker "unknown" through trans, while isEmpty treats that marker
 * like null or empty text, so any value trans produced from empty input tests as empty.
 */
package com.torsazo.omc.report.util;

import android.text.TextUtils;

public class StringUtil {
    public static final String DEFAULT = "unknown";//$NON-NLS-1$

    public static String trans(String s) {
        if (TextUtils.isEmpty(s)) {
            return DEFAULT;
        }
        return s;
    }

    public static boolean isEmpty(String s){
        return TextUtils.isEmpty(s) || DEFAULT.equals(s);
    }
}
