/*
 * Treats an activity as gone when it is null or finishing, or, on API 17 and above, when
 * isDestroyed() is true; an exception from that check is ignored and counts as not destroyed.
 */
package com.dalsanex.dvt4.frame.util;

import android.app.Activity;
import android.os.Build;

/**
 * Activity相关的辅助类
 */
public class ActivityUtil {

    /**
     * 判断Activity是否已经销毁
     *
     * @param activity
     *
     * @return true，Activity已经销毁，反之返回false
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // 4.2或以上使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                if (activity.isDestroyed()) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
