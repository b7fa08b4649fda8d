/*
 * Stand-in for the iFlytek Sunflower SDK's crash record: app key, encoded stack trace and time in milliseconds.
 */
package com.iflytek.sunflower.model;

public class CrashInfo {
	public String appKey;
	public String stackTrace;
	public long time;
}
