/*
 * AsyncTask that walks the given directories recursively on a background thread, collecting the
 * paths of files with image suffixes. The shared result list is changed only in onPostExecute on
 * the main thread. There, each new path is appended once, and then the listener is told to
 * refresh.
 */
package com.dalsanex.dvt4.frame.task.async.Image;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 扫描图片目录(含子目录)中的图片文件, 把新找到的路径加入调用者的列表后通知监听者
 */
public class PhotoScanTask extends AsyncTask<Void, Void, List<String>> {

	private static final String[] IMAGE_SUFFIXES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	public interface OnPhotoScanListener {
		void notifyUpdate();
	}

	private final ArrayList<String> mPaths;
	private final List<String> mDirs;
	private OnPhotoScanListener mListener;

	/**
	 * @param paths 结果列表(在主线程追加)
	 * @param dirs  要扫描的目录, 可为 null
	 */
	public PhotoScanTask(ArrayList<String> paths, List<String> dirs) {
		mPaths = paths;
		mDirs = dirs;
	}

	public void setListener(OnPhotoScanListener listener) {
		mListener = listener;
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		List<String> found = new ArrayList<String>();
		if (mDirs != null) {
			for (String dir : mDirs) {
				scan(new File(dir), found);
			}
		}
		return found;
	}

	private void scan(File dir, List<String> found) {
		File[] files = dir.listFiles();
		// listFiles returns null for missing or unreadable directories, which are skipped.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scan(file, found);
			} else if (isImage(file.getName())) {
				found.add(file.getAbsolutePath());
			}
		}
	}

	private static boolean isImage(String name) {
		// Locale.US keeps lowercasing independent of the device language, so for example "IMG.JPG"
		// matches ".jpg".
		String lower = name.toLowerCase(Locale.US);
		for (String suffix : IMAGE_SUFFIXES) {
			if (lower.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(List<String> found) {
		for (String path : found) {
			if (!mPaths.contains(path)) {
				mPaths.add(path);
			}
		}
		// The listener is notified even when no new path was added.
		if (mListener != null) {
			mListener.notifyUpdate();
		}
	}
}
