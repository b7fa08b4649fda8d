/*
 * Base activity that routes messages posted to its public mHandler into the subclass's
 * onHandleMessage. It also reports the display's full pixel height.
 */
package com.dalsanex.dvt4.logic.portal.abs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

@SuppressWarnings("all")
/**
 * Activity 基类，mHandler 收到的消息交给 onHandleMessage 处理
 */
public abstract class AbsActivity extends FragmentActivity {


    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the activity, normally the main thread.
     */
    public final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onHandleMessage(msg);
        }
    };

    /**
     * Not called by onCreate here; each subclass decides when to call initData and initUI.
     */
    protected abstract void initData();

    protected abstract void initUI();

    protected abstract void onHandleMessage(Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * 屏幕真实高度（含状态栏和导航栏），横屏播放时用作宽度
     */
    public int getScreentRealHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics measures the whole display, including areas used by system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

}
