/*
 * Stand-in for the iFlytek Sunflower SDK's log upload task. There is no upload service here, so the crashes that
 * CrashReporter holds are appended, one JSON object a line, to files/sunflower/crash.log of the app, at once (the
 * process is usually about to end).
 */
package com.iflytek.sunflower.task;

import android.content.Context;

import com.iflytek.sunflower.CrashReporter;
import com.iflytek.sunflower.model.CrashInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadTask {
	private final Context context;

	public LogUploadTask(Context context) {
		this.context = context;
	}

	public void upload() {
		if (context == null) {
			return;
		}
		File dir = new File(context.getFilesDir(), "sunflower");
		dir.mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, "crash.log"), true), "UTF-8")) {
			for (CrashInfo info : CrashReporter.takePending()) {
				JSONObject line = new JSONObject();
				line.put("appKey", info.appKey);
				line.put("stackTrace", info.stackTrace);
				line.put("time", info.time);
				out.write(line + "\n");
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}
}
