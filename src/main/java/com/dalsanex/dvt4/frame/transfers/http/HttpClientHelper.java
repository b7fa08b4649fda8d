/*
 * Provides static helpers for one-off POST and GET requests over one shared HttpClient. The static
 * initialiser creates that client once, with 3-second connect and socket timeouts and a
 * thread-safe connection pool for http on port 80 and https on port 443. Each helper returns the
 * body of a 200 response as a string. It returns null for any other status or for an exception,
 * which is logged and not rethrown.
 */
package com.dalsanex.dvt4.frame.transfers.http;

import com.dalsanex.dvt4.frame.log.LogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import timber.log.Timber;

public class HttpClientHelper {
    private static final int REQUEST_TIMEOUT = 3 * 1000;
    private static final int SO_TIMEOUT = 3 * 1000;

    private static final String TAG = "HttpClientHelper";

    private static HttpClient httpClient;

    static {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // ThreadSafeClientConnManager lets concurrent callers share this client; a connection goes
        // back to the pool once its response entity has been fully read.
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemes), httpParams);
    }

    /**
     * Sends request to uri as a UTF-8 text/xml body, with fixed Authorization and User-Agent
     * headers.
     */
    public static String httpPostData(String request, String uri) {
        String result = null;
        try {
            LogUtil.d("FFFFFF_Req", "post uri=" + uri);
            HttpPost httppost = new HttpPost(uri);

            httppost.addHeader("Authorization", "AUTHORIZATION_PLACEHOLDER");
            httppost.addHeader("Content-Type", "text/xml");
            httppost.addHeader("User-Agent", "imgfornote");
            httppost.setEntity(new StringEntity(request, "UTF-8"));

            HttpResponse response = httpClient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
                LogUtil.d("FFFFFF_Rep", "rev=" + result);
            } else if (response.getEntity() != null) {
                // Consuming the entity releases the pooled connection; without this a non-200
                // response would keep it held.
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"Exception");
        }

        return result;
    }

    public static String httpGetData(String uri) {
        String result = null;
        try {
            LogUtil.d("FFFFFF_Req", "get uri=" + uri);
            HttpGet httpget = new HttpGet(uri);
            HttpResponse response = httpClient.execute(httpget);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // The body is decoded as UTF-8 here, whereas the POST helper lets EntityUtils use
                // the charset from the response or its own default.
                result = EntityUtils.toString(response.getEntity(), "utf-8");
                LogUtil.d("FFFFFF_Rep", "rev=" + result);
            } else if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"Exception");
        }

        return result;
    }
}
