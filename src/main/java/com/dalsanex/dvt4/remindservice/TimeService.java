/*
 * Keeps a minute-tick receiver registered for as long as the service lives.
 */
package com.dalsanex.dvt4.remindservice;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dalsanex.dvt4.frame.log.SmLog;

/**
 * 预约提醒服务: 应用启动时 (MyApplication) 及开机后由 BootCompletedReceiver 启动, 注册 TimeBroadCastReceiver 接收每分钟的时间广播.
 */
public class TimeService extends Service {

    private static final String TAG = "TimeService";

    private TimeBroadCastReceiver mTimeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        SmLog.i(TAG, "register time tick");
        // ACTION_TIME_TICK is delivered only to receivers registered in code, not to ones declared
        // in the manifest, so the service must stay alive to keep receiving it.
        mTimeReceiver = new TimeBroadCastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimeReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; the receiver is
        // registered once per instance in onCreate, not once per start.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mTimeReceiver != null) {
            unregisterReceiver(mTimeReceiver);
            mTimeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
