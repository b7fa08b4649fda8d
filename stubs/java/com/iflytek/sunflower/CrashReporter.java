/*
 * Stand-in for the iFlytek Sunflower SDK's crash reporter (the SDK is not served and its upload service cannot be had
 * here): it keeps each reported crash in memory until LogUploadTask hands it on.
 */
package com.iflytek.sunflower;

import com.iflytek.sunflower.model.CrashInfo;

import java.util.ArrayList;
import java.util.List;

public class CrashReporter {
	private static final List<CrashInfo> pending = new ArrayList<CrashInfo>();

	public static synchronized void report(CrashInfo info) {
		if (info != null) {
			pending.add(info);
		}
	}

	/** Hands over and forgets the crashes reported so far, oldest first. */
	public static synchronized List<CrashInfo> takePending() {
		List<CrashInfo> taken = new ArrayList<CrashInfo>(pending);
		pending.clear();
		return taken;
	}
}
