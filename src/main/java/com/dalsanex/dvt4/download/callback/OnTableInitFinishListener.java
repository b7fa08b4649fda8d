/*
 * Single callback signalled once table data has finished loading.
 */
package com.dalsanex.dvt4.download.callback;

/**
 * 数据表从数据库加载完成监听
 */
public interface OnTableInitFinishListener {

	void OnTableInitFinish();
}
