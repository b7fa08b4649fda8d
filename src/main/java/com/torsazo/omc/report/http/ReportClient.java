/*
 * Sends a JSON POST to an API name under a configured base URL and reports the outcome through
 * HttpCallBack on the main thread. request checks that ReportManager is initialised, merges shared
 * body fields and query parameters from ReportParameter, then hands the request to execute, which
 * enqueues it on the shared OkHttp client. A 200 reply counts as success only when its JSON
 * resultCode is "0". A 307 or 308 is followed by resending to the new location, and every other
 * outcome ends in onError.
 */
package com.torsazo.omc.report.http;

import android.os.Handler;
import android.os.Looper;

import com.torsazo.omc.report.ReportManager;
import com.torsazo.omc.report.ReportParameter;
import com.torsazo.omc.report.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpManager
 */
public class ReportClient {

	private static final String TAG = "HttpManager";

	private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

	/**
	 * 发送post请求
	 */
	public boolean request(String apiName, JSONObject body, HttpCallBack callBack) {
		LogUtil.d(TAG, "apiName:" + apiName + ";data:" + body);
		// true only means the call was enqueued, not that it succeeded.
		boolean ret = true;

		if (!ReportManager.getInstance().hasInit()) {
			if (callBack != null) {
				// This error is delivered synchronously on the caller's thread, unlike the posted
				// callbacks in execute.
				callBack.onError(-1, "尚未初始化Report模块！");
			}
			ret = false;

		} else {
			OkHttpClient client = ReportClientManager.getInstance().getClient();

			// Post data
			String bodyStr = String.valueOf(ReportParameter.getInstance().addPubBody(body));
			LogUtil.d(TAG, "body:" + bodyStr);
			RequestBody requestBody = RequestBody.create(JSON, bodyStr);

			final Request request = new Request.Builder()
					.url(this.getUrl(apiName))
					.post(requestBody)
					.build();

			execute(client, request, callBack);
		}

		return ret;
	}

	/**
	 * 提交Post请求
	 */
	private static void execute(OkHttpClient client, final Request request, final HttpCallBack callBack) {
		// OkHttp runs Callback on its own worker threads, so each result is posted to the main
		// looper here.
		final Handler mainHandler = new Handler(Looper.getMainLooper());

		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				LogUtil.e(TAG, "post fail " + e.getMessage());
				if (callBack != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onError(-1, e.getMessage());
						}
					});
				}
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				LogUtil.i(TAG, "post success response:" + response);

				if (response.code() == 200) {
					try {
						String resultStr = response.body().string();
						LogUtil.d(TAG, "response body:" + resultStr);

						final JSONObject data = new JSONObject(resultStr);
						LogUtil.d(TAG, "response json body:" + data);

						// getString throws when resultCode is absent. That case, a non-JSON body,
						// or any code other than "0" falls through to onError with code 200; for
						// example {"resultCode":"1"} gives onError(200, message).
						String resultCode = data.getString("resultCode");
						if ("0".equals(resultCode)) {
							if (callBack != null) {
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										callBack.onSuccess(data);
									}
								});
							}
							return;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}


				} else if (response.code() == 307 || response.code() == 308) {
					String location = response.header("Location");
					LogUtil.i(TAG, "location:" + location);
					// resolve accepts a Location relative to the current URL. A missing or
					// unresolvable header drops through to onError with the 307 or 308 code.
					HttpUrl target = location == null ? null : request.url().resolve(location);
					if (target != null) {
						response.close();
						Request followup = request.newBuilder().url(target).build();
						// 307 and 308 keep the method and body, so the same request is rebuilt
						// with only the URL changed and run through execute again with the same
						// callback.
						execute(client, followup, callBack);
						return;
					}
				}

				response.close();
				if (callBack != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onError(response.code(), response.message());
						}
					});
				}
			}
		});
	}

	/**
	 * The base URL and apiName are joined with no separator, so one of them must supply the slash.
	 */
	private String getUrl(String apiName) {
		return ReportParameter.getInstance().addPubQuery(
				ReportParameter.getInstance().getBaseUrl() + apiName
		);
	}

	public interface HttpCallBack {
		void onError(int code, String message);

		void onSuccess(JSONObject data);
	}
}
