/*
 * Holds the Application for static access elsewhere and offers network-availability checks. It
 * also counts activity resumes and pauses to judge whether the app is in the foreground. The
 * constructor sets the static instance, and it must run before any check, since each check fetches
 * ConnectivityManager through it.
 */
package com.dalsanex.dvt4.system;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsanex.dvt4.frame.log.SmLog;

public class ApplicationManager {
    public static Application instance = null;
    public ApplicationManager(Application instance) {
        ApplicationManager.instance = instance;

    }

    /**
     * 工具方法<br>
     * 检查Wifi或移动网络是否可用
     * */
    public static boolean checkWifiStatus() {

        // Wi-Fi info is dereferenced directly, while missing mobile info is treated as
        // DISCONNECTED.
        ConnectivityManager conMan = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        //WIFI状态
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        //移动网络状态
        NetworkInfo.State mobile = null;
        if (conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } else {
            mobile = NetworkInfo.State.DISCONNECTED;
        }

        // Any state other than DISCONNECTED counts, so CONNECTING or SUSPENDED also return true.
        // For example, Wi-Fi DISCONNECTED with mobile CONNECTING gives true.
        if (wifi != NetworkInfo.State.DISCONNECTED
                || mobile != NetworkInfo.State.DISCONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 工具方法<br>
     * 检查网络是否可用
     * */
    public static boolean checkNetworkStatus() {

        // Applies the same test as checkWifiStatus: available when Wi-Fi or mobile is in any state
        // but DISCONNECTED.
        ConnectivityManager conMan = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        //WIFI状态
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        //移动网络状态
        NetworkInfo.State mobile = null;
        if (conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } else {
            mobile = NetworkInfo.State.DISCONNECTED;
        }

        if (wifi != NetworkInfo.State.DISCONNECTED
                || mobile != NetworkInfo.State.DISCONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 工具方法<br>
     * 检查Wifi网络是否可用
     * */
    public static boolean checkNetworkWifi() {
        ConnectivityManager conMan = (ConnectivityManager) instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan != null) {
            // WIFI状态
            NetworkInfo.State wifi = conMan.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            // Looks at Wi-Fi only, and a Wi-Fi network that is still connecting also counts as
            // available.
            if(wifi != NetworkInfo.State.DISCONNECTED){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是不是有wifi
     */
    public static boolean checkWifiAvaliable(){
        ConnectivityManager conMan = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan!=null) {
            NetworkInfo wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            SmLog.d("MobileDl", "wifi状态（可用不可用）：" + wifi.isConnected());
            // isConnected is stricter than the state checks above: it is true only once the Wi-Fi
            // connection is established.
            return wifi.isConnected();
        }
        return false;
    }

    /**用于判断程序是否运行在前台*/
    private static volatile float resumeSum = 0;
    private static volatile float pauseSum = 0;

    public static void initRunningForegroundNum(){
        resumeSum=0;
        pauseSum=0;
    }
    /**
     * Callers must pair this with addPauseSum from matching activity callbacks, and
     * initRunningForegroundNum resets both counters to zero.
     */
    public static void addResumeSum(){
        resumeSum++;
        SmLog.d("ApplicationManager", "AddResumeSum  "+resumeSum);
    }

    public static void addPauseSum(){
        pauseSum++;
        SmLog.d("ApplicationManager", "  AddPauseSum  "+pauseSum);
    }

    /**
     * The app counts as foreground while resumes outnumber pauses: 3 resumes and 2 pauses give
     * true, and 3 and 3 give false.
     */
    public static boolean isRunningForeground() {
        SmLog.d("ApplicationManager", "resumeSum  "+resumeSum+"  pauseSum  "+pauseSum);
        return resumeSum>pauseSum;
    }

}
