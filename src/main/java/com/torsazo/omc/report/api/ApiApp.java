/*
 * Reports two app lifecycle events, startup and upgrade, to the OMC report service. Each event has
 * public overloads that take values read from the DataUtil singleton, long timestamps or Date
 * objects. Timestamps are converted with MessageUtil.getTime, and all overloads converge on a
 * private String-based overload. That overload validates the values, builds a JSONObject and sends
 * it through a fresh ReportClient under the api name "startup" or "update". Results are relayed to
 * the caller's ReportCallBack, which may be null here; a failed validation calls onError(-1,
 * message) and sends nothing.
 */
package com.torsazo.omc.report.api;

import android.text.TextUtils;

import com.torsazo.omc.report.http.ReportClient;
import com.torsazo.omc.report.util.DataUtil;
import com.torsazo.omc.report.util.LogUtil;
import com.torsazo.omc.report.util.MessageUtil;
import com.torsazo.omc.report.util.StringUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：OMC应用上报实现类
 */
public class ApiApp {

    /**
     * Log tag used when a report is rejected before sending.
     */
    private static final String TAG = "ApiApp";

    /**
     * 应用启动上报，从DataUtil中读取参数默认值。
     *
     * @param callBack 回调
     */
    public void startup(final ReportCallBack callBack) {
        // The three values are read from DataUtil at call time, so each call reports whatever the
        // singleton holds at that moment.
        startup(DataUtil.getInstance().getInstallTime(), DataUtil.getInstance().getLastOnlineTime(),
                DataUtil.getInstance().getLastStartupTime(), callBack);
    }

    /**
     * 应用启动上报。
     *
     * @param installTime     手机安装应用的时间
     * @param lastOnlineTime  累计运行时长
     * @param lastStartupTime 手机上次启动应用的时间
     * @param callBack        回调
     */
    public void startup(long installTime, long lastOnlineTime, long lastStartupTime,
                        final ReportCallBack callBack) {
        // Only the two points in time go through MessageUtil.getTime; lastOnlineTime is a duration
        // and is passed through unchanged.
        startup(MessageUtil.getTime(installTime), lastOnlineTime, MessageUtil.getTime(lastStartupTime), callBack);
    }

    /**
     * 应用启动上报。
     *
     * @param installTime     手机安装应用的时间
     * @param lastOnlineTime  累计运行时长
     * @param lastStartupTime 手机上次启动应用的时间
     * @param callBack        回调
     */
    public void startup(Date installTime, long lastOnlineTime, Date lastStartupTime,
                        final ReportCallBack callBack) {
        startup(MessageUtil.getTime(installTime), lastOnlineTime, MessageUtil.getTime(lastStartupTime), callBack);
    }

    /**
     * 应用启动上报
     *
     * @param installTime     手机安装应用的时间
     * @param lastOnlineTime  累计运行时长
     * @param lastStartupTime 手机上次启动应用的时间
     * @param callBack        回调
     */
    private void startup(final String installTime, final long lastOnlineTime, final String lastStartupTime,
                         final ReportCallBack callBack) {
        // The same name selects the ReportClient endpoint and prefixes the log message on
        // rejection.
        final String apiName = "startup";
        // An empty result means the values passed; any non-empty text is the error message handed
        // to the callback.
        String errMsg = validStartupParameter(installTime, lastOnlineTime, lastStartupTime);
        if (TextUtils.isEmpty(errMsg)) {
            JSONObject data = new JSONObject();
            // If a put throws, the exception is only printed and the request still goes out with
            // the keys added before the failure.
            try {
                data.put("installTime", installTime);
                data.put("lastOnlineTime", lastOnlineTime);
                data.put("lastStartupTime", lastStartupTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new ReportClient is created for every report, so no client state is shared between
            // calls.
            new ReportClient().request(apiName, data, new ReportClient.HttpCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Unlike ApiCollection and ApiCrash, this class accepts a null callback, so
                    // every relay is guarded.
                    if (callBack != null)
                        callBack.onSuccess(response);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (callBack != null)
                        callBack.onError(errCode, errMsg);
                }
            });
        } else {
            LogUtil.e(TAG, apiName + "参数异常！");
            // The code -1 marks a local validation failure, as opposed to an error code supplied
            // by ReportClient.
            if (callBack != null) callBack.onError(-1, errMsg);
        }
    }

    /**
     * 应用升级上报，从DataUtil中读取参数默认值。
     *
     * @param callBack 回调
     */
    public void update(final ReportCallBack callBack) {
        update(DataUtil.getInstance().getInstallTime(), DataUtil.getInstance().getUpdateTime(),
                DataUtil.getInstance().getLastVersionName(), callBack);
    }

    /**
     * 应用升级上报
     *
     * @param installTime     手机安装应用的时间
     * @param updateTime      应用升级时间
     * @param lastVersionName 手机上次启动的应用版本名称
     * @param callBack        回调
     */
    public void update(long installTime, long updateTime, String lastVersionName,
                       final ReportCallBack callBack) {
        update(MessageUtil.getTime(installTime), MessageUtil.getTime(updateTime), lastVersionName, callBack);
    }

    /**
     * 应用升级上报
     *
     * @param installTime     手机安装应用的时间
     * @param updateTime      应用升级时间
     * @param lastVersionName 手机上次启动的应用版本名称
     * @param callBack        回调
     */
    public void update(Date installTime, Date updateTime, String lastVersionName,
                       final ReportCallBack callBack) {
        update(MessageUtil.getTime(installTime), MessageUtil.getTime(updateTime), lastVersionName, callBack);
    }

    /**
     * 应用升级上报
     *
     * @param installTime     手机安装应用的时间
     * @param updateTime      应用升级时间
     * @param lastVersionName 手机上次启动的应用版本名称
     * @param callBack        回调
     */
    private void update(final String installTime, final String updateTime, final String lastVersionName,
                        final ReportCallBack callBack) {
        final String apiName = "update";
        String errMsg = validUpdateParameter(installTime, updateTime, lastVersionName);
        if (TextUtils.isEmpty(errMsg)) {
            JSONObject data = new JSONObject();
            try {
                data.put("installTime", installTime);
                data.put("updateTime", updateTime);
                // Only the version name is passed through StringUtil.trans; the two time strings
                // come from MessageUtil.getTime and are put as they are.
                data.put("lastVersionName", StringUtil.trans(lastVersionName));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ReportClient().request(apiName, data, new ReportClient.HttpCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (callBack != null)
                        callBack.onSuccess(response);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (callBack != null)
                        callBack.onError(errCode, errMsg);
                }
            });
        } else {
            LogUtil.e(TAG, apiName + "参数异常！");
            if (callBack != null)
                callBack.onError(-1, errMsg);
        }
    }

    /**
     * 检查启动上报入参，有一项不符合标准都返回非空字符串，均符合返回空字符串
     *
     * @param installTime     手机安装应用的时间
     * @param lastOnlineTime  累计运行时长
     * @param lastStartupTime 手机启动应用的时间
     * @return 检查错误信息
     */
    private String validStartupParameter(final String installTime, final long lastOnlineTime, final String lastStartupTime) {
        // Only negative durations are rejected: lastOnlineTime = -5 returns the error text and no
        // request is made, while 0 passes.
        if (lastOnlineTime < 0) {
            return "lastOnlineTime为负数，累计运行时长统计错误！";
        }

        return "";
    }

    /**
     * 检查更新上报入参，有一项不符合标准都返回非空字符串，均符合返回空字符串
     *
     * @param installTime     手机安装应用的时间
     * @param updateTime      应用升级时间
     * @param lastVersionName 手机上次启动的应用版本名称
     * @return 检查错误信息
     */
    private String validUpdateParameter(final String installTime, final String updateTime, final String lastVersionName) {

        // The update check returns an empty string, so update values always go on to the request.
        return "";
    }
}
