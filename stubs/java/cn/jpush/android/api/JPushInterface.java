/*
 * Stand-in for JPush's JPushInterface (push SDK with native code and its own servers, not served
 * by any registry): the activity life-cycle hooks that the SDK uses for its statistics. There is
 * no push service here, so they do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
