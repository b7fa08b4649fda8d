/*
 * A process-wide singleton registers for the system's once-a-minute ACTION_TIME_TICK broadcast
 * and, on each tick, hands every registered OnTimeChangeListener the current time as HH:mm.
 * getInstance(Context) must come first, since it registers the receiver on that context;
 * getInstance() just returns the existing instance, or null. unregister removes the receiver and
 * clears the singleton, so the next getInstance(Context) builds a new one with an empty listener
 * list.
 */
package com.torsazo.sanping.master.fujian.aijiatv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.torsazo.sanping.master.fujian.aijiatv.listener.OnTimeChangeListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class TimeService {
	
	private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
				SmLog.i("TimeService","receive time tick");
				if(mListenerList !=null){
					for(int i=0;i<mListenerList.size();i++){
						if(mListenerList.get(i)!=null){
							mListenerList.get(i).onTimeChange(getCurTime());
						}
				  }
				}
			
		}
	};
	
	private static TimeService instance;
	
	private LinkedList<OnTimeChangeListener> mListenerList;
	
	private Context mContext;
	
	
	/**
	 * The Context is used only on first creation; later calls ignore their argument.
	 */
	public static TimeService getInstance(Context ctx){
		if(instance == null){
			instance = new TimeService(ctx);
		}
		SmLog.i("TimeService","init time service");
		return instance;
	}
	
	public static TimeService getInstance(){
		return instance;
	}
	
	public void unregister(){
		try {
			SmLog.i("TimeService","unregiste time tick");
			mContext.unregisterReceiver(mTimeReceiver);
			// instance is cleared only when unregisterReceiver succeeds; an exception leaves it
			// set.
			instance = null;
		} catch (Exception e) {
		}
	}
	public void registerListener(OnTimeChangeListener l){
		// Duplicates are ignored, so each listener gets one callback per tick.
		if(!mListenerList.contains(l)){
			mListenerList.add(l);
		}
	}
	
	public void unregisterListener(OnTimeChangeListener l){
		if(mListenerList.contains(l)){
			mListenerList.remove(l);
		}
	}
	
	public String getCurTime(){
		SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
		Date currentTime = new Date(); //得到当前系统时间
		return formatter.format(currentTime); //将日期时间格式化
	}

	private TimeService(Context ctx){
		SmLog.i("TimeService","registe time tick");
		mContext = ctx;
		IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        mContext.registerReceiver(mTimeReceiver, filter);
        mListenerList = new LinkedList<OnTimeChangeListener>();
	}
}
