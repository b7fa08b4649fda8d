/*
 * Holds one OkHttpClient, created on the first getInstance call, so every report request shares
 * its connection pool and threads.
 */
package com.torsazo.omc.report.http;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient
 */
public class ReportClientManager {

	private OkHttpClient mClient = new OkHttpClient();

	private ReportClientManager() {
		
	}

	public static ReportClientManager getInstance() {
		return Holder.instance;
	}

	/**
	 * 获取单一个OkHttpClient对象
	 *
	 * @return OkHttpClient
	 */
	public OkHttpClient getClient() {
		return mClient;
	}

	/**
	 * 静态内部类(单例模式)，在第一次调用时才初始化(减少内存压力)
	 */
	private static final class Holder {
		private static final ReportClientManager instance = new ReportClientManager();
	}

}
