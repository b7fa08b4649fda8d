/*
 * Download status values: idle, progress, finish, plus IDLE_TASK and NULL.
 */
package com.dalsanex.dvt4.download;

public enum EBeanDownloadStatus {
	IDLE_TASK, IDLE, PROGRESS, FINISH, NULL
}
