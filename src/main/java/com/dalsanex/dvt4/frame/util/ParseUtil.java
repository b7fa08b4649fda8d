/*
 * Parses a decimal string to an Integer and returns the default, after logging, when parsing
 * fails; a null value also gives the default, because Integer.parseInt throws
 * NumberFormatException for null.
 */
package com.dalsanex.dvt4.frame.util;

import timber.log.Timber;

/**
 * Parse类型转换辅助类
 */
public class ParseUtil {

    private static final String TAG = "ParseUtil";

    /**
     * 转整型
     *
     * @param value 字符串
     * @param devalue 默认值
     *
     * @return 转换后的数值（默认值：devalue）
     */
    public static Integer parseToInteger(String value, int devalue) {
        Integer data;

        try {
            data = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            data = devalue;
            Timber.tag(TAG).e(e,  "NumberFormatException");
        }

        return data;
    }
}
