/*
 * Shows centered Android toasts, short or long, using either the application context or a caller's
 * context. The show and showLong variants put an alert icon at the front of the toast's default
 * view when that view exists; the custom variants show text only. postShow moves a short icon
 * toast onto the main thread, so it can be called from any thread.
 */
package com.dalsanex.dvt4.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalsanex.dvt4.logic.R;
import com.dalsanex.dvt4.system.ApplicationManager;

import timber.log.Timber;

public class SanpingToast {
	/**
	 * Tag for the Timber log written when posting fails.
	 */
	private static final String TAG = "SanpingToast";

	public static void postShow(final String text) {
		try {
			// A Handler on the main Looper runs show on the UI thread. The try covers only
			// creating and posting the Runnable, not its later run.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(text);
				}
			});
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "");
		}
	}

	public static void show(String alertTxt) {
		// Builds the toast from ApplicationManager.instance rather than from a caller's context.
		Toast centerToast = Toast.makeText(ApplicationManager.instance, alertTxt, Toast.LENGTH_SHORT);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		// The toast view is a LinearLayout; a text toast has none from Android 11 on.
		LinearLayout toastView = (LinearLayout) centerToast.getView();

		ImageView imageCodeProject = new ImageView(ApplicationManager.instance);
		imageCodeProject.setImageResource(R.drawable.alert_toast_icon);

		// Index 0 puts the icon before the toast's text. When there is no view, the toast shows
		// without the icon.
		if (toastView != null) toastView.addView(imageCodeProject, 0);

		centerToast.show();
	}

	public static void showLong(String alertTxt) {
		Toast centerToast = Toast.makeText(ApplicationManager.instance, alertTxt, Toast.LENGTH_LONG);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) centerToast.getView();

		ImageView imageCodeProject = new ImageView(ApplicationManager.instance);
		imageCodeProject.setImageResource(R.drawable.alert_toast_icon);

		if (toastView != null) toastView.addView(imageCodeProject, 0);

		centerToast.show();
	}

	public static void show(Context ctx, String alertTxt) {
		// The toast uses the caller's context, but the icon view is still built from
		// ApplicationManager.instance.
		Toast centerToast = Toast.makeText(ctx, alertTxt, Toast.LENGTH_SHORT);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) centerToast.getView();

		ImageView imageCodeProject = new ImageView(ApplicationManager.instance);
		imageCodeProject.setImageResource(R.drawable.alert_toast_icon);

		if (toastView != null) toastView.addView(imageCodeProject, 0);

		centerToast.show();
	}

	public static void showLong(Context ctx, String alertTxt) {
		Toast centerToast = Toast.makeText(ctx, alertTxt, Toast.LENGTH_LONG);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) centerToast.getView();

		ImageView imageCodeProject = new ImageView(ApplicationManager.instance);
		imageCodeProject.setImageResource(R.drawable.alert_toast_icon);

		if (toastView != null) toastView.addView(imageCodeProject, 0);

		centerToast.show();
	}

	/**
	 * Same centered short toast as show but with no icon, so it skips getView and the cast.
	 */
	public static void customShow(String alertTxt) {
		Toast centerToast = Toast.makeText(ApplicationManager.instance, alertTxt, Toast.LENGTH_SHORT);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		centerToast.show();
	}

	public static void customLongShow(String alertTxt) {
		Toast centerToast = Toast.makeText(ApplicationManager.instance, alertTxt, Toast.LENGTH_LONG);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		centerToast.show();
	}

	public static void customShow(Context ctx, String alertTxt) {
		Toast centerToast = Toast.makeText(ctx, alertTxt, Toast.LENGTH_SHORT);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		centerToast.show();
	}

	public static void customLongShow(Context ctx, String alertTxt) {
		Toast centerToast = Toast.makeText(ctx, alertTxt, Toast.LENGTH_LONG);
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		centerToast.show();
	}

}
