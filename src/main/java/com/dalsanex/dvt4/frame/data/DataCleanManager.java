/*
 * Empties the app's cache, external cache, databases, shared_prefs and files directories, plus any
 * extra paths given. It deletes their contents but keeps each top directory.
 */
package com.dalsanex.dvt4.frame.data;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的数据: 缓存、数据库、SharedPreferences、files 目录, 以及给定的目录
 */
public class DataCleanManager {

	/**
	 * 清除本应用全部数据
	 * @param context
	 * @param filepath 另外要清空的目录(如 CoreIvideoConfig.PATH_APP), 可不传
	 */
	public static void cleanApplicationData(Context context, String... filepath) {
		deleteFilesIn(context.getCacheDir());
		deleteFilesIn(context.getExternalCacheDir());
		deleteFilesIn(new File(context.getApplicationInfo().dataDir, "databases"));
		deleteFilesIn(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
		deleteFilesIn(context.getFilesDir());
		if (filepath != null) {
			for (String path : filepath) {
				if (path != null) {
					deleteFilesIn(new File(path));
				}
			}
		}
	}

	/**
	 * 删除目录下的全部内容, 保留目录本身
	 */
	private static void deleteFilesIn(File dir) {
		// getExternalCacheDir may return null, and paths that are missing or are plain files are
		// skipped.
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Children are removed first because a directory must be empty before delete succeeds.
			if (f.isDirectory()) {
				deleteFilesIn(f);
			}
			f.delete();
		}
	}
}
