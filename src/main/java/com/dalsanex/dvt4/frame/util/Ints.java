package com.dalsanex.dvt4.frame.util;

import timber.log.Timber;

/**
 * int类型相关的辅助类
 */
public class Ints {

    private static final String TAG = "Ints";


    /**
     * 将字符串转换成int值
     * @param i 字符串
     * @return 整型值，（默认值：0）
     */
    public static int tryParse(String i) {

        return tryParse(i,  0);
    }

    /**
     * 将字符串转换成int值
     * @param i 字符串
     * @param defaultValue 默认值
     *
     * @return 整型值或默认值
     */
    public static int tryParse(String i, int defaultValue) {

        // Parses in base 10.
        return tryParse(i, 10, defaultValue);
    }

    /**
     *  将字符串转换成int值
     * @param i 字符串
     * @param radix 进制
     * @param defaultValue 默认值
     *
     * @return 整型值或默认值
     */
    public static int tryParse(String i, int radix, int defaultValue) {

        // Null, malformed or out-of-range text gives defaultValue; for example, tryParse("ff", 16,
        // 0) is 255 and tryParse("12a") is 0.
        try {
            defaultValue = Integer.valueOf(i, radix);
        } catch (NumberFormatException e) {
            Timber.tag(TAG).e(e,  "NumberFormatException");
        }

        return defaultValue;
    }
}
