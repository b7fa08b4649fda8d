/*
 * Sends every DRM POST through one static AsyncHttpClient, so all requests share its settings;
 * results arrive only through the supplied response handler.
 */
package com.dalsanex.dvt4.logic.drm.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * DRM 校验的异步 HTTP 客户端
 */
public class SumaHttpClient {

	private static AsyncHttpClient mClient = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		mClient.post(url, params, handler);
	}
}
