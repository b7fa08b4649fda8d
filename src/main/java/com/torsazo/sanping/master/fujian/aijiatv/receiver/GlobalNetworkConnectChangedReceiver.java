/*
 * Reacts to system Wi-Fi and connectivity broadcasts, but only while this app's package owns the
 * top running task. When Wi-Fi is disabled, or a mobile connection drops, and the top activity is
 * a player screen named in PLAYER_ACTIVITYS, it sends an app broadcast with
 * ACTION_NETWORK_WIFI_DISABLED or ACTION_NETWORK_MOBILE_DISABLED. When a mobile connection comes
 * up, it sets AppConfig.isUsingMobileNet and starts or stops every stored download task, depending
 * on AppConfig.isALLOW234G. Wi-Fi network-state broadcasts are only logged.
 */
package com.torsazo.sanping.master.fujian.aijiatv.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.dalsanex.dvt4.download.BeanTableProgramInfoItem;
import com.dalsanex.dvt4.download.DTableDownloadInfo;
import com.dalsanex.dvt4.download.DownloadManager;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.List;

/** 
 * 网络连接变化监听
 * 
 * */  
public class GlobalNetworkConnectChangedReceiver extends BroadcastReceiver {  
	private String TAG = "GlobalNetworkConnectChangedReceiver";
    /**
     * Comma-separated simple class names, matched by substring, so any name found inside this text
     * counts; e.g. "PlayerActivity" would match because it is part of "NewsPlayerActivity".
     */
    public final String PLAYER_ACTIVITYS = "VodDetailActivity,NewsPlayerActivity,LiveDetailActivity"; 
    /**
     * Actions sent by onReceive; a receiver must register these exact strings to hear them.
     */
    public static final String ACTION_NETWORK_WIFI_DISABLED = "ACTION_NETWORK_WIFI_DISABLED";
    public static final String ACTION_NETWORK_MOBILE_DISABLED = "ACTION_NETWORK_MOBILE_DISABLED";
    /**
     * The three action checks are separate ifs, but one intent carries one action, so at most one
     * block runs. Nothing runs unless isInThisApp finds this app on top.
     */
    @Override  
    public void onReceive(Context context, Intent intent) {  
        //判断应用是否在前台
    	if(!isInThisApp(context))
    		return;
        int wifiState;  

        //wifi状态发生改变  
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {   
            // If the extra is missing, the DISABLING default falls into a log-only case, so the
            // pause broadcast goes out only on an explicit DISABLED state.
            wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,   
                    WifiManager.WIFI_STATE_DISABLING);   
            
            switch (wifiState) {   
            case WifiManager.WIFI_STATE_ENABLED:   
                Log.d(TAG, "WIFI_STATE_CHANGED_ACTION --> WIFI_STATE_ENABLED");   
                break;   
            case WifiManager.WIFI_STATE_DISABLED:   
                Log.d(TAG, "WIFI_STATE_CHANGED_ACTION --> WIFI_STATE_DISABLED");   
                // Only player screens get the signal; other screens in the app get nothing.
                if(isPlayerActivities(context)){
                	Intent itPause = new Intent(); 
            		itPause.setAction(ACTION_NETWORK_WIFI_DISABLED);
            		context.sendBroadcast(itPause);
                }
                break;   
            case WifiManager.WIFI_STATE_DISABLING:   
                Log.d(TAG, "WIFI_STATE_CHANGED_ACTION --> WIFI_STATE_DISABLING");   
                break;   
            case WifiManager.WIFI_STATE_ENABLING:   
                Log.d(TAG, "WIFI_STATE_CHANGED_ACTION --> WIFI_STATE_ENABLING");   
                break;   
                
            default:   
                break;   
            }   
        }   

        //网络状态发生改变  
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {   
            Parcelable parcelableExtra = intent   
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);   
            if (null != parcelableExtra) {   
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;   
                NetworkInfo.State state = networkInfo.getState();   
                boolean isConnected = state == NetworkInfo.State.CONNECTED;//当然，这边可以更精确的确定状态   
                Log.d(TAG, "NETWORK_STATE_CHANGED_ACTION--> isConnected：" + isConnected);   
                Log.d(TAG, "NETWORK_STATE_CHANGED_ACTION--> getTypeName：" + networkInfo.getTypeName());   
            }   
        }   

        //网络连接状态发生改变，比如2G 3G   
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {   
            ConnectivityManager connectivityManager = (ConnectivityManager) context   
                    .getSystemService(Context.CONNECTIVITY_SERVICE);   
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);   
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
            
            Log.e(TAG, "wifi网络状态改变:" + wifiNetInfo.isConnected());
            
            NetworkInfo info = (NetworkInfo) intent   
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);   
            // Without the NetworkInfo extra the handler stops here, before any mobile handling.
            if(info == null){
            	return;
            }
            Log.d(TAG, "info-->" + info);   

            // Only mobile-type changes act; the state switched on comes from the
            // ConnectivityManager's current mobile NetworkInfo, not from the extra.
            if(info.getType() == ConnectivityManager.TYPE_MOBILE){//移动网络  
                if(mobNetInfo == null){   
                    return;   
                }   

                // Only CONNECTED and DISCONNECTED act; states such as CONNECTING reach only the
                // log below.
                switch(mobNetInfo.getState()){   
                    case CONNECTED:   
                    	AppConfig.isUsingMobileNet = true;
                    	// The whole download table is walked either way: every task is started
                    	// when mobile downloads are allowed, otherwise every task is stopped.
                    	if(AppConfig.isALLOW234G){
                    		List<BeanTableProgramInfoItem> list = DTableDownloadInfo.getInstance().getAllBean();
                    		for(BeanTableProgramInfoItem bean : list){
                    			DownloadManager.getInstance().startTask(bean);
                    		}
                    	}else{
                    		List<BeanTableProgramInfoItem> list = DTableDownloadInfo.getInstance().getAllBean();
                    		for(BeanTableProgramInfoItem bean : list){
                    			DownloadManager.getInstance().stopTask(bean);
                    		}
                    	}
                        Log.e(TAG, "移动 NetworkInfo.State.CONNECTED");
                        break;   
                    case DISCONNECTED:
                    	AppConfig.isUsingMobileNet = false;
                    	Log.e(TAG, "移动 NetworkInfo.State.DISCONNECTED");
                    	if(isPlayerActivities(context)){
                    		Intent mobileDis = new Intent(); 
                    		mobileDis.setAction(ACTION_NETWORK_MOBILE_DISABLED);
                        	context.sendBroadcast(mobileDis);
                    	}
                        break;   
                    default:   
                        break;   
                }   
                Log.i(TAG, "TYPE_MOBILE.--> " + mobNetInfo);   
            }   
        }  
    }
    
    /** 
     * 判断当前activity是否为播放页面
     */  
    private boolean isPlayerActivities(Context context){  
    	// Takes the top activity of the most recent running task and keeps the text after its last
    	// dot; e.g. a.b.VodDetailActivity gives VodDetailActivity, which matches. Any exception,
    	// such as an empty task list, gives false.
    	boolean flag =false;
         try {
             ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
             ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;  
             String className = cn.getClassName(); 
             // With no dot, lastIndexOf returns -1 and substring(0) keeps the whole name.
             className = className.substring(className.lastIndexOf(".") + 1);
             Log.d(TAG, "Current Activiy is "+className); 
             flag = PLAYER_ACTIVITYS.contains(className);
        } catch (Exception e) {
        	Log.d(TAG, "isPlayerActivities Exception");  
        	flag = false;
        }
        return flag;
    }
    
    /** 
     * 判断当前应用程序处于前台还是后台 
     */  
    private boolean isInThisApp(Context context){  
    	// Compares this context's package with the top activity's package; any exception leaves
    	// flag false, so onReceive returns early.
    	boolean flag =false;
         try {
        	 String packageName = context.getPackageName();
             ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
             ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;  
             String currentPackageName = cn.getPackageName();
             Log.d(TAG, "This app is "+packageName); 
             Log.d(TAG, "Current app is "+currentPackageName); 
             flag = packageName.equals(currentPackageName);
        } catch (Exception e) {}
        return flag;
        
    }
    
}
