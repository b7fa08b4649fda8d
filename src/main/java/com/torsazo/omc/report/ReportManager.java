/*
 * Singleton that wires up error reporting. init prepares storage, common parameters and the
 * database, optionally tracks foreground time, and fetches IP geolocation asynchronously. When
 * that lookup finishes, successfully or not, onPrepared stores the IP info, notifies the caller,
 * resends reports queued in the database and registers a connectivity receiver. report builds a
 * ReportBean with client network details, attaches server diagnostics and sends it, saving it to
 * the database if the send fails. init must run before report, since report returns early while
 * mContext is null.
 */
package com.torsazo.omc.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.util.SparseArrayCompat;

import com.torsazo.omc.report.api.ApiApp;
import com.torsazo.omc.report.api.ApiCrash;
import com.torsazo.omc.report.api.ReportCallBack;
import com.torsazo.omc.report.bean.CrashClientInfo;
import com.torsazo.omc.report.bean.CrashServerInfo;
import com.torsazo.omc.report.bean.IpInfo;
import com.torsazo.omc.report.bean.ReportBean;
import com.torsazo.omc.report.database.DBManager;
import com.torsazo.omc.report.util.DataUtil;
import com.torsazo.omc.report.util.IpInfoUtil;
import com.torsazo.omc.report.util.LogUtil;
import com.torsazo.omc.report.util.MessageUtil;
import com.torsazo.omc.report.util.NetworkChangeReceiver;
import com.torsazo.omc.report.util.ServerInfoUtil;
import com.torsazo.omc.report.util.ValidUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 异常信息上报管理类
 */
public class ReportManager {

    private static final String TAG = "ReportManager";

    //全局上下文对象
    private Context mContext;
    /**
     * Null means no receiver is registered, which lets registerReceiver and unregisterReceiver be
     * called repeatedly without side effects.
     */
    private NetworkChangeReceiver mReceiver;
    /**
     * Set at the end of init even while the IP lookup is still pending; it stays false when init
     * returns early outside the main process.
     */
    private boolean hasInit = false;

    public interface CallBack {
        void onPrepared();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class loading
     * guarantees a single construction across threads.
     */
    private static final class Holder {
        @SuppressLint("StaticFieldLeak")
        private static final ReportManager instance = new ReportManager();
    }

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return Holder.instance;
    }

    /**
     * 设置需要收集错误信息的白名单
     *
     * @param whitelist 白名单列表
     */
    public void setWhitelist(String[] whitelist) {
        //暂不使用
    }

    public void init(Context context, String systemType, String baseUrl, final CallBack callBack) {
        // In secondary processes every step below is skipped, including setting mContext, so
        // report does nothing there.
        if (!ValidUtil.isMainProcess(context)) {
            LogUtil.e(TAG, "No in MainProcess!");
            return;
        }
        LogUtil.d(TAG, "Start to init.");
        //初始化工具类
        DataUtil.getInstance().init(context);
        //配置公参
        ReportParameter.getInstance().init(context, systemType, baseUrl);
        //初始化数据库
        DBManager.init(context);
        //用户时长统计
        if (context instanceof Activity) {
            // Lifecycle callbacks need the Application, which this method reaches only through an
            // Activity context.
            initTimer(((Activity) context).getApplication());
        } else {
            LogUtil.e(TAG, "未初始化应用前台时间统计工具，请自行统计应用前台时间。如有需要，请使用Activity作为Context进行初始化。");
        }
        // Keeps the application context so the singleton does not hold an Activity; report and
        // registerReceiver depend on this being non-null.
        mContext = context.getApplicationContext();
        //初始化IP等地理信息
        IpInfoUtil.getIpInfo(new IpInfoUtil.HttpCallBack() {
            @Override
            public void onSuccess(IpInfo bean) {
                onPrepared(bean, callBack);
            }

            @Override
            public void onError(int code, String message) {
                // A failed lookup still completes preparation, so the callback fires and the
                // resend runs, with ReportParameter keeping its existing IpInfo.
                onPrepared(null, callBack);
            }
        });
        hasInit = true;
    }

    /**
     * Resending stored reports and registering the receiver happen only here, after the IP lookup,
     * so the common body they use can already carry the IP info.
     */
    private void onPrepared(IpInfo bean, CallBack callBack) {
        if (bean != null) {
            ReportParameter.getInstance().setIpInfo(bean);
        }
        if (callBack != null) {
            callBack.onPrepared();
        }
        LogUtil.i(TAG, "Init success.");
        reportLocal();
        registerReceiver();
    }

    //注册网络变化监听器
    public void registerReceiver() {
        // The null check prevents a second registration if onPrepared runs again after another
        // init.
        if (mReceiver == null && mContext != null) {
            mReceiver = new NetworkChangeReceiver();
            LogUtil.d(TAG, "注册网络变化监听器。");
            mContext.registerReceiver(mReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    public void unregisterReceiver() {
        if (mReceiver != null && mContext != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the failure is only logged and the field is cleared anyway.
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                LogUtil.d(TAG, "注销网络变化监听失败。");
            }
            mReceiver = null;
        }
    }

    //进行本地数据上报
    private void reportLocal() {
        // Each stored bean is sent on its own with the false flag; success deletes that bean,
        // failure leaves it in the database for the next attempt.
        List<ReportBean> beans = DBManager.queryAll();
        LogUtil.d(TAG, "local reports===" + beans);
        if (beans != null && beans.size() > 0) {
            ApiCrash apiCrash = new ApiCrash();
            for (final ReportBean bean : beans) {
                apiCrash.crash(false, bean, new ReportCallBack() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtil.i(TAG, "report success, remove");
                        DBManager.remove(bean);
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.i(TAG, "report error, nothing");
                    }
                });
            }
        }
    }

    /**
     * Moves the previous session's accumulated seconds into last-online time and zeroes the
     * counter, then sums each activity's visible time between onStart and onStop.
     */
    private void initTimer(final Application application) {
        //确认上次在线时长
        DataUtil.getInstance().setLastOnlineTime(DataUtil.getInstance().getThisOnlineTime());
        DataUtil.getInstance().setThisOnlineTime(0);
        LogUtil.d(TAG, "init timer:" + DataUtil.getInstance().getLastOnlineTime());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Start timestamps keyed by activity hashCode; elapsedRealtime keeps durations
            // unaffected by wall-clock changes.
            private SparseArrayCompat<Long> mRunningTime = new SparseArrayCompat<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mRunningTime.put(activity.hashCode(), SystemClock.elapsedRealtime());
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The entry is removed so one start is never counted twice; a start at 10000 ms
                // and a stop at 73500 ms adds 63 seconds, because integer division drops the
                // remaining 0.5 s.
                Long start = mRunningTime.get(activity.hashCode());
                mRunningTime.delete(activity.hashCode());
                if (start != null && start > 0) {
                    long running = SystemClock.elapsedRealtime() - start;
                    sumActiveTime(running / 1000);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });

    }

    /**
     * 报告异常
     *
     * @param errorReqUrl   报错接口
     * @param errorType     错误类型
     * @param errorContents 错误内容
     */
    public void report(final String errorReqUrl, final String errorType, final String errorContents) {
        // Reports made before init, or in a non-main process, are dropped, not queued.
        if (mContext == null) {
            LogUtil.i(TAG, "上报系统尚未初始化，无法进行上报。");
            return;
        }
        LogUtil.d(TAG, "需要上报的异常：" + errorReqUrl + "\ntype:" + errorType + "\nmessage:" + errorContents);
        //content
        final ReportBean bean = new ReportBean(errorReqUrl, errorType, errorContents);
        bean.setTime(MessageUtil.getTime());
        // Client network details are captured at error time, not when the asynchronous server
        // lookup completes.
        CrashClientInfo crashClientInfo = new CrashClientInfo();
        crashClientInfo.setNetworkType(MessageUtil.getNetworkType(mContext));
        crashClientInfo.setIp(MessageUtil.getLocalIp());
        crashClientInfo.setGateway(MessageUtil.getGateway(mContext));
        crashClientInfo.setcDNS(MessageUtil.getDnsServer(mContext));
        bean.setCrashClientInfo(crashClientInfo);
        //获取服务端诊断信息
        ServerInfoUtil.getServerInfo(new ServerInfoUtil.CallBack() {
            @Override
            public void onResponse(CrashServerInfo crashServerInfo) {
                LogUtil.d(TAG, "Server info:" + crashServerInfo);
                // Without server info the report is abandoned and not saved to the database.
                if (crashServerInfo == null) {
                    return;
                }
                bean.setCrashServerInfo(crashServerInfo);

                //上报异常
                new ApiCrash().crash(true, bean, new ReportCallBack() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtil.i(TAG, "report success, nothing");
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.i(TAG, "report error, add");
                        DBManager.add(bean);
                    }
                });
            }
        });
    }

    /**
     * 记录并上报启动
     */
    public void markStartUp() {
        // On first start, both install time and last startup time are set to the current time.
        if (DataUtil.getInstance().isFirstStart()) {
            //首次启动
            DataUtil.getInstance().setInstallTime(System.currentTimeMillis());
            DataUtil.getInstance().setLastStartupTime(System.currentTimeMillis());
            LogUtil.d(TAG, "首次安装");
        }
        LogUtil.d(TAG, "启动上报，首次安装时间：" + DataUtil.getInstance().getInstallTime() + "；上次在线时长："
                + DataUtil.getInstance().getLastOnlineTime() + "；上次启动时间：" + DataUtil.getInstance().getLastStartupTime());
        final ApiApp apiApp = new ApiApp();
        apiApp.startup(new ReportCallBack() {
            @Override
            public void onSuccess(final JSONObject response) {
                LogUtil.d(TAG, "上报应用时长成功：" + response);
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "上报应用时长失败:" + message);
            }
        });
        LogUtil.d(TAG, "当前版本：" + MessageUtil.getVersionName(mContext) + "记录的版本：" + DataUtil.getInstance().getLastVersionName());
        //app更新
        if (!DataUtil.getInstance().getLastVersionName().equals(MessageUtil.getVersionName(mContext))) {
            DataUtil.getInstance().setUpdateTime(System.currentTimeMillis());
            LogUtil.d(TAG, "有版本更新，时间：" + DataUtil.getInstance().getUpdateTime());
            apiApp.update(new ReportCallBack() {
                @Override
                public void onSuccess(final JSONObject response) {
                    LogUtil.d(TAG, "上报应用更新成功。");
                    DataUtil.getInstance().setLastVersionName(MessageUtil.getVersionName(mContext));
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG, "上报应用更新失败：" + message);
                }
            });
        }
        // Last startup time is overwritten as soon as the requests are issued, without waiting for
        // their results.
        DataUtil.getInstance().setLastStartupTime(System.currentTimeMillis());
        LogUtil.d(TAG, "已发出上报请求，记录启动时间：" + DataUtil.getInstance().getLastStartupTime());
    }

    /**
     * 累计应用前台时间
     */
    private void sumActiveTime(long addTime) {
        // Adds whole seconds to DataUtil's current-session counter, which initTimer moves into
        // last-online time at the next Activity-based init.
        long time = DataUtil.getInstance().getThisOnlineTime();
        time += addTime;
        LogUtil.d(TAG, "本次应用累计时长：" + time + "s");
        DataUtil.getInstance().setThisOnlineTime(time);
    }

    public void reset() {
        if (LogUtil.debug()) {
        }
    }

    /**
     * 是否已初始化
     */
    public boolean hasInit() {
        return hasInit;
    }
}
