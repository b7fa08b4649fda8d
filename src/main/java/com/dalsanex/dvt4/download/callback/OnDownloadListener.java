/*
 * Callbacks for each download state change. Unlike the manager listener, onError carries an error
 * code and message, and onDelete names no task.
 */
package com.dalsanex.dvt4.download.callback;

import com.dalsanex.dvt4.download.IDownloadTask;

/**
 * 下载状态监听(界面)
 */
public interface OnDownloadListener {

	void onStart(IDownloadTask task);

	void onProgress(IDownloadTask task, int progress);

	void onFinish(IDownloadTask task);

	void onStop(IDownloadTask task);

	void onError(IDownloadTask task, int errorCode, String error);

	void onWait(IDownloadTask task);

	void onDelete();
}
