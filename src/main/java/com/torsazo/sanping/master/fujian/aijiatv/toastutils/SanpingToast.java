/*
 * Static helpers show centred toasts, using ApplicationManager.instance unless a Context is
 * passed. The show and showLong variants put an alert icon before the text when the toast has a
 * default view; the custom variants show plain text. Only customShow(String) reuses one shared
 * toast, changing its text when the message changes, while every other method builds a new Toast.
 * postShow hands show(String) to the main looper so it can be called from any thread.
 */
package com.torsazo.sanping.master.fujian.aijiatv.toastutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalsanex.dvt4.system.ApplicationManager;
import com.torsazo.sanping.master.fujian.aijiatv.R;

/** 
* ClassName: SanpingToast <br/> 
* Function: Toast工具类. <br/> 
* 
*/
public class SanpingToast {
	/**
	 * Shared toast used only by customShow(String); it is created on the first call and never
	 * reset.
	 */
	protected static Toast toast = null;
	private static long oneTime=0;
	private static long twoTime=0;
	/**
	 * The first customShow call does not record its message here, so the next call always takes
	 * the setText branch, even with the same text.
	 */
	private static String oldMsg;
	
	
	/**
	 * 
	 * postShow:(非UI线程显示Toast). <br/>
	 *
	 * @param message		提示消息
	 */
	public static void postShow(String message) {
		final String m = message;
		try{
			// Posting to the main looper lets any thread call this; an exception from building the
			// Handler or posting is swallowed.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
	
				@Override
				public void run() {
					SanpingToast.show(m);
				}
			});
		}catch(Exception e){
		}
		
		
	}

	/**
	 * 
	 * show:(悬浮提示). <br/>
	 *
	 * @param message	提示消息
	 */
	public static void show(String message) {
		Toast toast = Toast.makeText(ApplicationManager.instance, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// The default toast view is a LinearLayout; a text toast has none from Android 11 on. Where
		// it exists, the icon is inserted at index 0 so it appears before the text.
		LinearLayout toastView = (LinearLayout) toast.getView();  
		ImageView iconView = new ImageView(ApplicationManager.instance);
		iconView.setImageResource(R.drawable.alert_toast_icon);
		if (toastView != null) toastView.addView(iconView, 0);     
        toast.show();
	}
	
	/**
	 * 
	 * showLong:(悬浮长时间显示提示). <br/>
	 *
	 * @param message    提示消息
	 */
	public static void showLong(String message) {
		Toast toast = Toast.makeText(ApplicationManager.instance, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		 LinearLayout toastView = (LinearLayout) toast.getView();  
		 ImageView iconView = new ImageView(ApplicationManager.instance);
		iconView.setImageResource(R.drawable.alert_toast_icon);
		if (toastView != null) toastView.addView(iconView, 0);     
        toast.show();
		
	}
	/**
	 * 
	 * show:(悬浮提示). <br/>
	 *
	 * @param message	提示消息
	 */
	public static void show(Context context ,String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();  
		 // The toast uses the given context, but the icon view is built from the application
		 // context.
		 ImageView iconView = new ImageView(ApplicationManager.instance);
		iconView.setImageResource(R.drawable.alert_toast_icon);
		if (toastView != null) toastView.addView(iconView, 0);     
        toast.show();
	}
	
	/**
	 * 
	 * showLong:(悬浮长时间显示提示). <br/>
	 *
	 * @param message    提示消息
	 */
	public static void showLong(Context context ,String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		 LinearLayout toastView = (LinearLayout) toast.getView();  
		 ImageView iconView = new ImageView(ApplicationManager.instance);
		iconView.setImageResource(R.drawable.alert_toast_icon);
		if (toastView != null) toastView.addView(iconView, 0);     
        toast.show();
	}
	/**
	 * 
	 * customShow:(悬浮提示). <br/>
	 *
	 * @param message	提示消息
	 */
	public static void customShow(String message) {
		if(toast==null){
			toast = Toast.makeText(ApplicationManager.instance, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			oneTime=System.currentTimeMillis();
		}else{
			twoTime=System.currentTimeMillis();
			if(message.equals(oldMsg)){
				// oneTime holds the previous call's time, so a repeat is shown again unless it
				// comes in the same millisecond; e.g. calls at 1000 and 1000 ms skip the second
				// show, while 1000 and 1001 ms show it.
				if(twoTime-oneTime>0){
					toast.show();
				}
			}else{
				oldMsg = message;
				// Changing the text of the one Toast avoids queuing a separate toast for every
				// call.
				toast.setText(message);
				toast.show();
			}
		}
		// On the first call this replaces the time just stored with twoTime's initial 0, so the
		// next comparison is always against 0.
		oneTime=twoTime;
		
	}
	
	/**
	 * 
	 * customLongShow:(悬浮长时间显示提示). <br/>
	 *
	 * @param message    提示消息
	 */
	public static void customLongShow(String message) {
		// Unlike customShow(String), this builds a new toast each time, with no icon.
		Toast toast = Toast.makeText(ApplicationManager.instance, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);  
        toast.show();
		
	}
	
	public static void customShow(Context context ,String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
	}
	
	/**
	 * 
	 * customLongShow:(悬浮长时间显示提示). <br/>
	 *
	 * @param message	提示消息
	 */
	public static void customLongShow(Context context ,String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);  
        toast.show();
	}
	
}
