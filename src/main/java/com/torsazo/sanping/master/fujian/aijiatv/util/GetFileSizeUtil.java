/*
 * Computes a size in bytes: a plain file's length, or, for a directory, the recursive sum over
 * everything under it. It is exposed through a lazily created singleton.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util;

import java.io.File;

/**
 * 文件大小统计：目录取其下全部文件大小之和
 */
public class GetFileSizeUtil {

	private static GetFileSizeUtil instance;

	public static synchronized GetFileSizeUtil getInstance() {
		if (instance == null) {
			instance = new GetFileSizeUtil();
		}
		return instance;
	}

	public long getFileSize(File file) {
		// Covers plain files and paths that do not exist; the latter report length 0.
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null when the directory cannot be read, and that directory then counts
		// as 0.
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}
}
