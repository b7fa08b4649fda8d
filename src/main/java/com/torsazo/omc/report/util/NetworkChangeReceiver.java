/*
 * Refreshes the public IP info held by ReportParameter whenever connectivity changes. The first
 * broadcast the process receives is dropped; each later CONNECTIVITY_ACTION starts
 * IpInfoUtil.getIpInfo, and a success replaces the stored IpInfo while a failure is only logged.
 */
package com.torsazo.omc.report.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torsazo.omc.report.ReportParameter;
import com.torsazo.omc.report.bean.IpInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so the flag is shared by all receiver instances and resets only with the process.
     */
    private static boolean first = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The first intent is consumed whatever it is, even a null intent or a different action.
        if (first) {
            first = false;
            return;
        }
        if (intent == null) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            LogUtil.d(TAG, "网络状态发生变化。");//$NON-NLS-1$
            IpInfoUtil.getIpInfo(new IpInfoUtil.HttpCallBack() {
                @Override
                public void onSuccess(IpInfo info) {
                    LogUtil.d(TAG, "获取公网IP信息成功:" + info.toJSONObject());//$NON-NLS-1$
                    ReportParameter.getInstance().setIpInfo(info);
                }

                @Override
                public void onError(int code, String reason) {
                    LogUtil.e(TAG, "获取公网IP信息失败！");//$NON-NLS-1$
                }
            });
        }
    }
    private static final String TAG = "NetworkChangeReceiver";
}
