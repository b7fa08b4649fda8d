/*
 * Sends commands to the set-top box over a transport chosen by AppConfig.isOpenOuterGate. When
 * that flag is set, commands go over HTTP through HttpTool; otherwise they go over UDP to the
 * address saved under "stb_ip" on CommandConfig.UDP_PORT. On the HTTP path a command goes out only
 * once the "hasmatched" preference is true, and a MatchCommand is not sent at all. An unmatched
 * attempt shows a toast instead.
 */
package com.dalsanex.dvt4.interactive.command;

import android.os.Handler;
import android.os.Looper;

import com.dalsanex.dvt4.common.SanpingToast;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.logic.drm.util.UDPTool;
import com.dalsanex.dvt4.remindservice.AbsReceiver;
import com.dalsanex.dvt4.remindservice.MatchReceiver;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONException;

import timber.log.Timber;

public class StbUtil {

    private static final String TAG = "StbUtil";

    /**
     * 未配对时的提示。没有Looper的线程把提示交给主线程，自己立即返回。
     */
    public static void showNotMatched() {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                // The text depends on the flag: a pair-with-the-box-first prompt normally, or a
                // could-not-find-the-box prompt when isShanDongApp is set.
                if(!AppConfig.isShanDongApp){
                	SanpingToast.show("请先与机顶盒配对！");
                }else{
                	SanpingToast.show("找不到机顶盒了呢~~");
                }
            }
        };
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(toast);
        } else {
            toast.run();
        }
    }

    /**
     * Fire-and-forget: any reply is discarded and null is always returned. Before the HTTP send,
     * the action is set to "string" for an InputCommand and to "key" for every other command.
     */
    public static AbsReceiver execute(AbsCommand cmd) {
    	if(AppConfig.isOpenOuterGate){
    		if(!cmd.getClass().equals(MatchCommand.class)){
    			if(!PreferenceService.getBoolean("hasmatched")){
    				showNotMatched();
    			}else{
    				if (cmd instanceof InputCommand) {
                        HttpTool.setAction("string");
                    } else {
                        HttpTool.setAction("key");
                    }
    				HttpTool.sendAndReceive(cmd.getBytes());
    			}
    			
    		}
    	}else{
    		UDPTool.sendAndReceive(cmd.getBytes(), PreferenceService.getString("stb_ip"), CommandConfig.UDP_PORT);
    	}
        return null;
    }
    /**
     * Sends over UDP to the given address and port, with no matching check and without using
     * stb_ip; always returns null.
     */
    public static AbsReceiver executeExatAddress(AbsCommand cmd,String addr,int port) {
    		UDPTool.sendAndReceiveExatAddress(cmd.getBytes(), addr,port);
    		
        return null;
    }
    /**
     * c must be an AbsReceiver subclass with an accessible no-arg constructor, because it is
     * created with newInstance and then filled from the reply through parse. Returns null when the
     * command is not sent, or when instantiation or parsing fails; those errors are only logged.
     */
    public static AbsReceiver executeAndReciever(Class<?> c, AbsCommand cmd){
    	AbsReceiver receiver = null;
    	if(AppConfig.isOpenOuterGate){
    		if(!cmd.getClass().equals(MatchCommand.class)){
    			if(!PreferenceService.getBoolean("hasmatched")){
    				showNotMatched();
    			}else{
    				try {
						AbsReceiver instance = (AbsReceiver) c.newInstance();
						receiver = instance.parse(HttpTool.sendAndReceive(cmd.getBytes()));
					} catch (InstantiationException e) {
						Timber.tag(TAG).e(e, "Exception");
						Timber.e(e);
					} catch (IllegalAccessException e) {
						Timber.tag(TAG).e(e, "IllegalAccessException");
						Timber.e(e);
					} catch (JSONException e) {
						Timber.tag(TAG).e(e, "Exception");
						Timber.e(e);
					}
    			}
    		}
    	}else{
    		try {
    			AbsReceiver instance = (AbsReceiver) c.newInstance();
    			// A MatchReceiver request goes to CommandConfig.UDP_BROADCAST_IP instead of the
    			// stored stb_ip; all other receivers use stb_ip.
    			if (c.getName().equals(MatchReceiver.class.getName())) {
    				receiver = instance.parse(UDPTool.sendAndReceive(cmd.getBytes(),CommandConfig.UDP_BROADCAST_IP, CommandConfig.UDP_PORT));
				} else {
					receiver = instance.parse(UDPTool.sendAndReceive(cmd.getBytes(), PreferenceService.getString("stb_ip"), CommandConfig.UDP_PORT));
				}
			} catch (JSONException e) {
				Timber.tag(TAG).e(e, "Exception");
				Timber.e(e);
			} catch (IllegalAccessException e) {
				Timber.tag(TAG).e(e, "Exception");
				Timber.e(e);
			} catch (InstantiationException e) {
				Timber.tag(TAG).e(e, "Exception");
				Timber.e(e);
			}
    		
    	}
    	return receiver;
    }

}
