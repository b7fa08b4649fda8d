/*
 * Tracks the resumed activity through one static lifecycle callback, which init(Application)
 * registers and which must run before any query can return true. The handler sets the top activity
 * on resume and clears it on pause. Every instance reads the same static handler to report whether
 * the app is in the foreground, whether a given class is on top, and the top component or
 * activity.
 */
package com.dalsanex.dvt4.frame.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Android 应用兼容性封装类
 */

public class AppCompat {
    /**
     * Activity 生命周期回调
     */
    private static ActivityHandler          sActivityHandler;

    public static void init(Application app) {
        sActivityHandler = new ActivityHandler();
        app.registerActivityLifecycleCallbacks(sActivityHandler);
    }

    /**
     * @param context 上下文
     */
    public             AppCompat(Context context) {
    }

    /**
     * 是否在前台
     */
    public boolean isForeground() {
        // False before init, between a pause and the next resume, and while the top activity is
        // finishing.
        return sActivityHandler != null && sActivityHandler.mTopActivity != null && !sActivityHandler.mTopActivity.isFinishing();
    }

    public          boolean        isTopActivity(Class cs) {
        // Compares the component's class name with cs.getName(), so a subclass of cs does not
        // match.
        return isForeground() && getAppTopActivity() != null && getAppTopActivity().getClassName().equals(cs.getName());
    }
    public          boolean        isTopActivity(Activity activity) {
        // Matches on the runtime class of the activity that is passed in.
        return isTopActivity (activity.getClass());
    }

    @Nullable
    public ComponentName getAppTopActivity() {
        return (!isForeground() ? null : sActivityHandler.mTopActivity.getComponentName());
    }
    public Activity getAppTopActivityInstance() {
        return (!isForeground() ? null : sActivityHandler.mTopActivity);
    }



    private static final class ActivityHandler implements Application.ActivityLifecycleCallbacks {
        private       int                    mCount;
        /**
         * When switching from A to B, A's pause clears this before B's resume sets it, so the app
         * briefly reads as not in the foreground.
         */
        private       Activity mTopActivity;

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            mTopActivity = activity;
            // Net count of resumes minus pauses.
            mCount++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mTopActivity = null;
            mCount--;
        }

        @Override public void onActivityStopped(Activity activity) {}

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
