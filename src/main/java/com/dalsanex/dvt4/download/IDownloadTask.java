/*
 * Lets the manager match tasks by id and reach the concrete DownloadTask.
 */
package com.dalsanex.dvt4.download;

public interface IDownloadTask {
	public DownloadTask getInstance();
	
	public String getTaskId();
	

}
