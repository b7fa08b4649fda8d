/*
 * Sends HTTP requests through a single shared instance. postRequest first checks that some network
 * interface is connected, then calls execute. execute creates the response object, builds the
 * request from RequestParams2, and runs it on a new TimeoutHttpClient. It copies the status, the
 * headers and, for status 200 only, the body into the result. The request and the client are
 * released after every call, so no connection is kept between requests.
 */
package com.selrotra.library.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrotra.library.http.exception.HttpRequestException;
import com.selrotra.library.http.exception.NetworkUnavailableException;
import com.selrotra.library.log.LL;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public final class HttpRequester {

	/**
	 * Created lazily by getInstance; the constructor is private, so this is the only instance.
	 */
	private static HttpRequester instance = null;

	private String baseUrl = "";
	private int retryCount = 3;
	/**
	 * Stays 0 until resetTimeout sets 20000 ms. TimeoutHttpClient.create only replaces negative
	 * values, so 0 is passed on unchanged, and HttpClient treats 0 as no timeout.
	 */
	private int timeout;
	
	/**
	 * Fallback response type, used when a call passes a null responseClass.
	 */
	private Class<? extends HttpResult> responseClass;
	
	private HttpRequester() {

	}

	/**
	 * Synchronized, so threads calling it at the same time get the same instance.
	 */
	public static synchronized HttpRequester getInstance() {
		if (instance == null) {
			instance = new HttpRequester();
		} 
		return instance;
	}

	public void resetTimeout() {
		this.timeout = 20000;
	}

	public HttpResult postRequest(Context context, String baseUrl, RequestParams2 params,
			Class<? extends HttpResult> responseClass) throws NetworkUnavailableException,
			HttpRequestException, IOException {

		// set network check
		boolean netState = false;
		// Without a Context no check can run: netState stays false and the call fails with
		// NetworkUnavailableException.
		if (context != null) {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
			// One connected interface of any type is enough to pass.
			for (NetworkInfo info : networkInfos) {
				if (info.isConnected()) {
					netState = true;
					break;
				}
			}
		}
		if (!netState) {
			throw new NetworkUnavailableException("Network Disconnected!");
		}

		return execute(baseUrl, params, "POST", responseClass);
	}

	private HttpResult execute(String apiUrl, RequestParams2 params,
			String action, Class<? extends HttpResult> responseClass)
			throws IOException, HttpRequestException {
		HttpResult result = null;

		try {
			// Order of choice: the argument, then the field, then a plain HttpResult. The chosen
			// class needs an accessible no-argument constructor; failures are turned into
			// IllegalStateException.
			if (responseClass != null) {
				result = responseClass.newInstance();
			} else if (this.responseClass != null) {
				result = this.responseClass.newInstance();
			} else {
				LL.logWarning(this, "responseClass is null");
				result = new HttpResult();
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot instantiate response class", e);
		} catch (InstantiationException e) {
			throw new IllegalStateException("Cannot instantiate response class", e);
		}

		HttpUriRequest httpRequest = null;
		TimeoutHttpClient httpClient = null;
		try {
			// Only "POST" and "GET" create a request; postRequest always passes "POST". A POST
			// with a null entity is sent without a body.
			if ("POST".equals(action)) {
				httpRequest = new HttpPost(apiUrl);
				HttpEntity httpEntity = params.getEntity();
				if (httpEntity != null) {
					((HttpPost) httpRequest).setEntity(httpEntity);
				}
			} else if ("GET".equals(action)) {
				httpRequest = new HttpGet(apiUrl);
			}

			httpClient = TimeoutHttpClient.create(timeout);

			// params itself must be non-null, since both getEntity and getHeaders are called on
			// it.
			if (params.getHeaders() != null) {
				for (Header header : params.getHeaders()) {
					httpRequest.setHeader(header);
				}
			}

			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			result.setStatusCode(statusCode);
			// All response headers are copied, whatever the status code.
			for (Header header : httpResponse.getAllHeaders()) {
				result.addHeader(header.getName(), header.getValue());
			}
			// Any status other than 200 returns no exception: the result keeps the status and
			// headers, and its body stays null.
			if (statusCode == HttpStatus.SC_OK) {
				result.setBody(EntityUtils.toByteArray(httpResponse.getEntity()));
			} else {
				LL.logError(this, "server error: statusCode=", statusCode);
			}
		} finally {
			// abort is safe to call here because the body has already been read into memory. It
			// also releases the connection when an exception happened partway through the request.
			if (httpRequest != null) {
				httpRequest.abort();
			}
			if (httpClient != null) {
				// Each call creates its own client, so its connection manager is shut down here so
				// its sockets are not left open.
				httpClient.shutdown2();
			}
		}

		return result;
	}
}
