/*
 * Stand-in for Umeng share's ContextUtil (share SDK, not served by any registry): the application
 * context that the SDK was given; before that, the running application's.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                Log.e("ContextUtil", "no application: " + e);
            }
        }
        return context;
    }
}
