/*
 * Raises reminders for booked programs that start within the next minute. Reminder data arrives
 * asynchronously: the constructor, updateRemind and onReceive (while nothing is loaded) ask
 * SyncManager or SyncNewManager to query reminders, and the static handler stores the map it
 * receives under MSG_DB_REMIND_QUERY. Each broadcast copies that map into a list, compares every
 * reminder time with the clock, and for a due one posts a system notification, starts an activity
 * by action, or sends an in-app IS_IN_APP_INTENT broadcast, depending on AppConfig flags and
 * whether the app is in the foreground. The map is static, so every instance and updateRemind
 * share the same reminder data.
 */
package com.dalsanex.dvt4.remindservice;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.AppCompat;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.R;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.SyncNewManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import timber.log.Timber;

public class TimeBroadCastReceiver extends BroadcastReceiver {

    private final static String TAG = "TimeBroadCastReceiver";
    /**
     * Static so the static handler can write it. It stays null until the first query result
     * arrives, and onReceive treats null as "not loaded" and issues a query instead of checking
     * reminders.
     */
    private static HashMap<String, BeanTblRemindQuery> mLocalMapRemind;
    /**
     * Rebuilt from the map's values on each broadcast; the map keys are not kept.
     */
    private ArrayList<BeanTblRemindQuery> mListBooked;
    /**
     * The context given to the constructor, used for resources, notifications, broadcasts and
     * activity starts instead of the context passed to onReceive.
     */
    private Context mContext;
    /**
     * Created lazily in onReceive, before isInThisApp can run; the non-ShanDong branches of
     * isInThisApp read it.
     */
    private AppCompat mAppCompat;
    private NotificationManager nm;
    /**
     * Base notification id; showNotification adds a time-based remainder so successive reminders
     * get different ids.
     */
    private int notification_id = 286326784;

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // MSG_DB_REMIND_QUERY: result of the remind query
                case CommonMsgCode.MSG_DB_REMIND_QUERY:
                    try {
                        // The cast is unchecked; if obj is not a HashMap the exception is caught
                        // and the previous map stays. A null obj resets the map to null, which
                        // makes the next onReceive query again.
                        mLocalMapRemind = (HashMap<String, BeanTblRemindQuery>) msg.obj;
                        Timber.tag(TAG).e("MSG_DB_REMIND_QUERY  mLocalMapRemind=" + mLocalMapRemind);
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Queries at construction so the shared map can be filled before broadcasts arrive.
     */
    public TimeBroadCastReceiver(Context context) {
        super();
        mContext = context;
        // SyncManager is used only when all six flags are false; any true flag routes to
        // SyncNewManager. Both receive mHandler, so the result lands in the shared map either way.
        if (!AppConfig.isPprincipalLine && !AppConfig.isShanXiApp && !AppConfig.isShanDongApp && !AppConfig.isHuBeiApp && !AppConfig.isSiChuanApp && !AppConfig.isInternationalization) {
            SyncManager.getInstance(context, mHandler).queryRemind();
        } else {
            SyncNewManager.getInstance(context, mHandler).queryRemind();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mAppCompat == null) {
            mAppCompat = new AppCompat(context);
        }
        Timber.tag(TAG).e("onReceive mLocalMapRemind" + mLocalMapRemind);
        // With no map yet, this broadcast only starts a query and checks no reminders; the check
        // happens on a later broadcast once the result has arrived.
        if (mLocalMapRemind == null) {
            if (!AppConfig.isPprincipalLine && !AppConfig.isShanXiApp && !AppConfig.isShanDongApp && !AppConfig.isHuBeiApp && !AppConfig.isSiChuanApp && !AppConfig.isInternationalization) {
                SyncManager.getInstance(context, mHandler).queryRemind();
            } else {
                SyncNewManager.getInstance(context, mHandler).queryRemind();
            }
        } else {
            try {
                if (mListBooked == null) {
                    mListBooked = new ArrayList<BeanTblRemindQuery>();
                }
                // Clearing first keeps the list equal to the current map; without it, items from
                // earlier broadcasts would pile up and fire twice.
                mListBooked.clear();
                Iterator<Map.Entry<String, BeanTblRemindQuery>> iter = mLocalMapRemind.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, BeanTblRemindQuery> entry = iter.next();
                    BeanTblRemindQuery item = entry.getValue();
                    mListBooked.add(item);
                }
            } catch (Exception e) {
            }
            long remindTime = 0;
            BeanTblRemindQuery item = null;
            // Read once so every reminder in this pass is compared against the same instant.
            long currentTime = System.currentTimeMillis();
            for (Iterator iterator = mListBooked.iterator(); iterator.hasNext(); ) {
                item = (BeanTblRemindQuery) iterator.next();
                // remindTime holds epoch milliseconds as text.
                remindTime = Long.valueOf(item.remindTime);
                Timber.tag(TAG).e("Current=" + currentTime + " aLong=" + remindTime + " gap=" + (remindTime - currentTime));
                // Remind only programs starting within the next minute
                if ((currentTime <= remindTime) && ((remindTime - currentTime) <= 1000 * 60)) {
                    String info = getRemindInfo(item);
                    if (StringUtil.isEmpty(info))
                        continue;
                    // Notification path when the FuJian or Internationalization flag is set or the
                    // app is not in the foreground; otherwise the user is inside the app and the
                    // reminder is delivered in-app.
                    if (AppConfig.isFuJianApp || AppConfig.isInternationalization || !isInThisApp(mContext)) {
                        showNotification(R.drawable.ic_launcher, item.channelName + info, item.channelName, info, item);
                    } else {
                        // ShanDong and ShanXi builds open their activity directly by action
                        // string; other builds broadcast IS_IN_APP_INTENT restricted by setPackage
                        // to this app's own receivers.
                        if (AppConfig.isShanDongApp || AppConfig.isShanXiApp) {
                            String activityPath = "";
                            if (AppConfig.isShanDongApp) {
                                activityPath = "com.torsazo.sanping.shandong.master.activity.SANPING";
                            } else if (AppConfig.isShanXiApp) {
                                activityPath = "com.torsazo.sanping.shanxi.activity.SANPING";
                            }
                            intentSkip(item, activityPath);
                        } else {
                            Intent isInAppIntent = new Intent();
                            isInAppIntent.putExtra("programName", item.programName);
                            isInAppIntent.putExtra("channelName", item.channelName);
                            isInAppIntent.putExtra("channelId", item.channelId);
                            isInAppIntent.putExtra("remindTime", item.remindTime);
                            isInAppIntent.setAction("IS_IN_APP_INTENT");
                            isInAppIntent.setPackage(mContext.getPackageName());
                            mContext.sendBroadcast(isInAppIntent);
                            Timber.tag(TAG).e("IS_IN_APP_INTENT ");
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an empty path. FLAG_ACTIVITY_NEW_TASK is required because startActivity is
     * called on a context that is not an Activity; runningapp=true marks the start as coming from
     * inside the running app.
     */
    private void intentSkip(BeanTblRemindQuery item, String activityPath) {
        if (!StringUtil.isEmpty(activityPath)) {
            Intent intent1 = new Intent(activityPath);
            intent1.putExtra("channelId", item.channelId);
            intent1.putExtra("remindTime", item.remindTime);
            intent1.putExtra("channelName", item.channelName);
            intent1.putExtra("programName", item.programName);
            intent1.putExtra("runningapp", true);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent1);
        }
    }

    /**
     * Below API 23 ShanDong builds compare the package of the top task's top activity with this
     * package via getRunningTasks(1); any exception there leaves false, which sends the reminder
     * to the notification path. Newer ShanDong builds ask ApplicationManager, and all other builds
     * ask mAppCompat.
     */
    private boolean isInThisApp(Context context) {
        boolean isRunningForeground = false;
        SmLog.d(TAG, "  " + android.os.Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (AppConfig.isShanDongApp) {
                try {
                    String pkName = context.getPackageName();
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
                    String runningPackage = runningTaskInfo.topActivity.getPackageName();
                    isRunningForeground = pkName.equals(runningPackage);
                } catch (Exception e) {

                }
            } else {
                isRunningForeground = mAppCompat.isForeground();
            }
        } else {
            if (AppConfig.isShanDongApp) {
                isRunningForeground = ApplicationManager.isRunningForeground();
            } else {
                isRunningForeground = mAppCompat.isForeground();
            }
        }
        return isRunningForeground;
    }

    /**
     * Formats the notify_info string with the reminder time as HH:mm first and the program name
     * second, so the resource must accept arguments in that order.
     */
    private String getRemindInfo(BeanTblRemindQuery item) {
        String sInfoFormat = mContext.getResources().getString(R.string.notify_info);
        return String.format(sInfoFormat, DateUtil.parseTime(Long.valueOf(item.remindTime), "HH:mm"), item.programName);
    }

    /**
     * The open action is chosen by build flag and restricted to this package, carrying channelId
     * and remindTime so the opened screen can locate the program.
     */
    public void showNotification(int icon, String tickertext, String title, String content, BeanTblRemindQuery item) {
        Timber.e("showNotification ");
        nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent openintent;
        if (AppConfig.isGuangDongApp) {
            openintent = new Intent("com.torsazo.sanping.activity.SANPING");
        } else if (AppConfig.isShanXiApp) {
            openintent = new Intent("com.torsazo.sanping.shanxi.activity.SANPING");
        } else if (AppConfig.isShanDongApp) {
            openintent = new Intent("com.torsazo.sanping.shandong.master.activity.SANPING");
        } else if (AppConfig.isFuJianApp) {
            openintent = new Intent("com.torsazo.sanping.master.fujian.aijiatv.activity.SANPING");
        } else {
            openintent = new Intent("com.torsazo.sanping.master.activity.SANPING");
        }
        openintent.setPackage(mContext.getPackageName());
        openintent.putExtra("channelId", item.channelId);
        openintent.putExtra("remindTime", item.remindTime);
        // Request code is the current millis modulo 65535, so 0 to 65534; e.g. 131075 % 65535 = 5.
        // If two codes collide, FLAG_UPDATE_CURRENT replaces the extras of the existing
        // PendingIntent.
        PendingIntent pt = PendingIntent.getActivity(mContext, (int) (System.currentTimeMillis() % 65535), openintent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notify2 = null;
        // From Android O a notification needs a channel; calling createNotificationChannel again
        // with the same id reuses the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "notification_simple";
            String name = "simple";
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(mChannel);
            notify2 = new Notification.Builder(mContext, id).setTicker(tickertext).setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pt).setContentTitle(title).setContentText(content).build();
        } else {
            notify2 = new NotificationCompat.Builder(mContext).setTicker(tickertext).setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pt).setContentTitle(title).setContentText(content).build();
        }
        // DEFAULT_ALL turns on default sound, vibration and lights; FLAG_AUTO_CANCEL removes the
        // notification once it is tapped.
        notify2.defaults = Notification.DEFAULT_ALL;
        notify2.flags |= Notification.FLAG_AUTO_CANCEL;
        // The id is the base plus a fresh millis remainder, so a new reminder normally adds a
        // notification instead of replacing the previous one; this remainder comes from a later
        // clock read than the request code and can differ from it.
        nm.notify(notification_id + (int) (System.currentTimeMillis() % 65535), notify2);
    }

    /**
     * Refreshes the shared map from the application context. The result arrives later through
     * mHandler, so until then onReceive keeps using the previous map.
     */
    public static void updateRemind() {
        Timber.tag(TAG).e("updateRemind ");
        if (!AppConfig.isPprincipalLine && !AppConfig.isShanXiApp && !AppConfig.isShanDongApp && !AppConfig.isHuBeiApp && !AppConfig.isSiChuanApp && !AppConfig.isInternationalization) {
            SyncManager.getInstance(ApplicationManager.instance, mHandler).queryRemind();
        } else {
            SyncNewManager.getInstance(ApplicationManager.instance, mHandler).queryRemind();
        }
    }
}
