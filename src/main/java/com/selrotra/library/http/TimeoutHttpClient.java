/*
 * DefaultHttpClient subclass with a timeout chosen per instance. It also uses GBK as the content
 * charset, expect-continue, no stale checking, an 8 KB socket buffer, and a thread-safe connection
 * manager that serves http on port 80 and https on port 443. Instances are only made through
 * create, which stores the timeout and then constructs the client.
 */
package com.selrotra.library.http;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * <p>
 * 支持超时时间配置的httpclient对象
 * </p>
 *
 */
public final class TimeoutHttpClient extends DefaultHttpClient {

	/**
	 * Static: create stores the value just before construction, and createHttpParams reads it when
	 * the params are first built, which the constructor does at once.
	 */
	private static int timeoutMillis;

	public static TimeoutHttpClient create(int timeoutMillis) {
		// Negative values become 15000 ms and zero is kept as it is. Example: create(-1) gives 15
		// s for both timeouts, and create(20000) gives 20 s.
		if(timeoutMillis < 0){
			timeoutMillis = 15000;
		}
		TimeoutHttpClient.timeoutMillis = timeoutMillis;
		return new TimeoutHttpClient();
	}

	private TimeoutHttpClient() {
		super();
		getParams();
	}

	@Override
	protected HttpParams createHttpParams() {
		final HttpParams httpParams = super.createHttpParams();
		HttpProtocolParams.setContentCharset(httpParams, "GBK");
		HttpProtocolParams.setUseExpectContinue(httpParams, true);

		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// The same value is used for the connect timeout and the socket read timeout.
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		return httpParams;
	}

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		final HttpParams params = getParams();
		// Limits the wait for a free pooled connection to 1000 ms.
		ConnManagerParams.setTimeout(params, 1000);

		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https",
				SSLSocketFactory.getSocketFactory(), 443));

		    return new ThreadSafeClientConnManager(
			    params, schemeRegistry);
	}

	public void shutdown2() {
		// Closes every connection held by this instance's manager; HttpRequester calls it once
		// each request is done.
		getConnectionManager().shutdown();
	}

}
