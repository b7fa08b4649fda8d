/*
 * Callbacks the download manager receives for each task state. Every method names the task, and
 * onError carries no code or message.
 */
package com.dalsanex.dvt4.download.callback;

import com.dalsanex.dvt4.download.IDownloadTask;

/**
 * 下载任务状态监听(下载管理)
 */
public interface OnDownloadManagerListener {

	void onStart(IDownloadTask task);

	void onProgress(IDownloadTask task, int progress);

	void onFinish(IDownloadTask task);

	void onStop(IDownloadTask task);

	void onError(IDownloadTask task);

	void onWait(IDownloadTask task);

	void onDelete(IDownloadTask task);
}
