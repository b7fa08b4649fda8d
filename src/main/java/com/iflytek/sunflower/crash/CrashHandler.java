/*
 * Catches uncaught exceptions for the whole process. init creates one instance, and its
 * constructor makes it the default handler while keeping the handler it replaces. On a crash it
 * reports the encoded stack trace with the app key and time when SunflowerConfig.enabled is set.
 * It then always starts a log upload and passes the exception to the replaced handler.
 */
package com.iflytek.sunflower.crash;

import android.content.Context;

import com.iflytek.sunflower.CrashReporter;
import com.iflytek.sunflower.model.CrashInfo;
import com.iflytek.sunflower.config.SunflowerConfig;
import com.iflytek.sunflower.task.LogUploadTask;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static CrashHandler instance;
	
	private Context context;
	
	private Thread.UncaughtExceptionHandler previousHandler;
	
	private CrashHandler(Context context) {
		// Install as default handler, keeping the previous one to chain to
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			// Kept so that each crash is passed on to this handler after reporting.
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
			this.context = context.getApplicationContext();
		}
	}
	
	private String getStackTraceString(Throwable tr) {
		// Stays null for a null throwable or when printing the trace fails.
		String stackTraceString = null;
		if (tr != null) {
			try {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				tr.printStackTrace(pw);
				pw.close();
				stackTraceString = sw.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stackTraceString;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (SunflowerConfig.enabled) {
			String stackTraceString = getStackTraceString(ex);
			CrashInfo info = new CrashInfo();
			info.appKey = SunflowerConfig.appKey;
			info.stackTrace = TextEncoder.encode(stackTraceString);
			info.time = System.currentTimeMillis();
			CrashReporter.report(info);
		}
		// Runs whether or not reporting is enabled.
		new LogUploadTask(context).upload();
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

}
