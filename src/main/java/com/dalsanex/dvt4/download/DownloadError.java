/*
 * Holds download error codes, where ERR_TASK equals 4097.
 */
package com.dalsanex.dvt4.download;

public class DownloadError {
	public final static int ERR_TASK = 4096 + 1;
}
