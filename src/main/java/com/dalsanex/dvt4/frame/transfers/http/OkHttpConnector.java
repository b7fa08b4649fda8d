/*
 * Runs blocking HTTP requests with OkHttp and returns the response body as a string. httpMethod
 * picks a form POST, a JSON POST or a GET from the HttpParams fields. Each of these builds a fresh
 * client with 12-second connect, read and write timeouts, adds SSLContextUtil's certificate and
 * hostname checks when needCertify selects the URL, and passes the request to execute. execute
 * keeps the running Call in mCall so cancel can stop it, follows 307 and 308 redirects, and
 * reports failures to ReportManager. Failures return an empty string, which httpMethod retries.
 */
package com.dalsanex.dvt4.frame.transfers.http;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnNetDataListener;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.BaseError;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.transfers.BaseClientConnector;
import com.dalsanex.dvt4.frame.util.SSLContextUtil;
import com.torsazo.omc.report.ReportManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;

/**
 * Description: OkHttpconnection<br>
 */
public class OkHttpConnector extends BaseClientConnector {
    /**
     * connect timeout
     */
    public static final int REQUEST_TIMEOUT = 12 * 1000;
    /**
     * socket timeout
     */
    public static final int SO_TIMEOUT = 12 * 1000;
    private static final String TAG = "OkHttpConnector";
    public static final String POST = "post";
    public static final String GET = "get";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    protected OnResultListener rListener;
    protected Class<?> mCls;
    protected String[] keys;
    protected OnNetDataListener mListener;
    /**
     * Call of the request now running; it is replaced on every execute, including each redirect
     * hop, so cancel reaches the latest one.
     */
    private Call mCall;

    /**
     * Sends the pairs to httpUrl as a form body; paramsString appears only in the log line.
     */
    public String httpPostMethod(String httpUrl, List<NameValuePair> params, String paramsString) {
        SmLog.d(TAG, "Get request uri=" + httpUrl + paramsString);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // 根据相应的开关配置，来选择是否认证页面，并执行https协议
        if (SSLContextUtil.getInstance().needCertify(httpUrl)) {
            SmLog.d(TAG, "certify post request uri=" + httpUrl);
            // The custom hostname verifier and SSL socket factory replace OkHttp's defaults only
            // for URLs that needCertify selects.
            clientBuilder = clientBuilder
                    .hostnameVerifier(SSLContextUtil.getInstance().getHostnameVerifier())
                    .sslSocketFactory(SSLContextUtil.getInstance().getSSLContext().getSocketFactory());
        }
        OkHttpClient client = clientBuilder
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(SO_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(SO_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        FormBody.Builder builder = new FormBody.Builder();
        // params must not be null, because a null list throws here and httpMethod's catch then
        // returns null without a retry.
        for (NameValuePair pair : params) {
            builder.add(pair.getName(), pair.getValue());
        }
        Request request = new Request.Builder().url(httpUrl)
                .post(builder.build())
                .build();
        return execute(client, request, httpUrl);
    }

    public String httpPostMethod(String httpUrl, String params) {
        SmLog.d(TAG, "Get request uri=" + httpUrl + params);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (SSLContextUtil.getInstance().needCertify(httpUrl)) {
            SmLog.d(TAG, "certify post request uri=" + httpUrl);
            clientBuilder = clientBuilder
                    .hostnameVerifier(SSLContextUtil.getInstance().getHostnameVerifier())
                    .sslSocketFactory(SSLContextUtil.getInstance().getSSLContext().getSocketFactory());
        }
        OkHttpClient client = clientBuilder
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(SO_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(SO_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        // Sends params as the body, declared with the media type held in the JSON constant.
        Request request = new Request.Builder().url(httpUrl)
                .post(RequestBody.create(JSON, params))
                .build();
        return execute(client, request, httpUrl);
    }

    public String httpGetMethod(String httpUrl) {
        SmLog.d(TAG, "Get request uri=" + httpUrl);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (SSLContextUtil.getInstance().needCertify(httpUrl)) {
            SmLog.d(TAG, "certify post request uri=" + httpUrl);
            clientBuilder = clientBuilder
                    .hostnameVerifier(SSLContextUtil.getInstance().getHostnameVerifier())
                    .sslSocketFactory(SSLContextUtil.getInstance().getSSLContext().getSocketFactory());
        }
        OkHttpClient client = clientBuilder
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(SO_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(SO_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        // Request.Builder defaults to GET when no body method is called.
        Request request = new Request.Builder().url(httpUrl)
                .build();

        return execute(client, request, httpUrl);
    }

    /**
     * Returns "" for a non-200 status, for a redirect without a Location header and for an
     * IOException. An empty 200 body also gives "", and httpMethod's TextUtils.isEmpty check
     * treats all of these cases alike.
     */
    private String execute(OkHttpClient client, Request request, String httpUrl) {
        String result = "";
        Call call = client.newCall(request);
        mCall = call;
        try {
            Response response = call.execute();
            if (response.code() == HttpURLConnection.HTTP_OK) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    result = responseBody.string();
                    SmLog.d(TAG, "httpUrl=" + httpUrl + "\nrev=" + result);
                }
                // 兼容307和308重定向页面
            } else if (response.code() == 307 || response.code() == 308) {
                // newBuilder keeps the method, headers and body, so a POST is sent again as a POST
                // to the new location. Location must be an absolute http or https URL; otherwise
                // url() throws, and the exception ends the request in httpMethod's catch.
                String location = response.header("Location");
                // The redirect response is closed before recursing, so it does not hold its
                // connection while the next call runs.
                response.close();
                SmLog.d(TAG, "location:" + location);
                if (location != null) {
                    // The original httpUrl is passed on, so any report from the redirected call is
                    // filed under it.
                    result = execute(client, request.newBuilder().url(location).build(), httpUrl);
                }
            } else {
                // For example, a 500 with message Internal Server Error is reported as
                // "500;Internal Server Error" and the method returns "".
                SmLog.d(TAG, "httpUrl=" + httpUrl + "\ncode=" + response.code());
                String networkError = response.code() + ";" + response.message();
                response.close();
                ReportManager.getInstance().report(httpUrl, "100", networkError);
            }
        } catch (IOException e) {
            setErrorMsg(ErrorCode.ERR_NET_IO, e.getMessage());
            SmLog.e(TAG, "IOException:" + e.getMessage());
            // Reported with a separate "-1000;IOException:..." string. cancel() makes call.execute
            // throw an IOException, so a cancelled request lands here too; httpMethod does not
            // retry a cancelled call.
            String networkError = "-1000;" + "IOException:" + e.getMessage();
            ReportManager.getInstance().report(httpUrl, "100", networkError);
        }
        return result;
    }


    /**
     * Uses the same dispatch and retry rule as HttpClientConnector, except that an empty string
     * also counts as a failure and a cancel is detected through mCall.isCanceled. Each retry
     * decrements retryCount on the caller's HttpParams, so with the default of 5 a request that
     * keeps failing runs six times.
     */
    public String httpMethod(HttpParams params) {
        String result = null;
        try {
            if (POST.equals(params.method)) {

                switch (params.paramsType) {
                    case HttpParams.PARAMS_TYPE_STRING:
                        result = httpPostMethod(params.httpUrl, params.params);
                        break;
                    case HttpParams.PARAMS_TYPE_LIST:
                        result = httpPostMethod(params.httpUrl, params.Listparams, params.params);
                        break;
                    default:
                        break;
                }

            } else if (GET.equals(params.method)) {
                result = httpGetMethod(params.httpUrl);
            }

            //如果失败，进行再次连接请求
            if (TextUtils.isEmpty(result) && params.isRetry && params.retryCount > 0
                    && (mCall == null || !mCall.isCanceled())) {
                // mCall is null only while no call has been created, for example after an unknown
                // method, and in that case a retry can still happen.
                params.retryCount--;
                result = httpMethod(params);
            }
        } catch (Exception e) {
            SmLog.e(TAG, "Exception:" + e.getMessage());
        }

        return result;
    }

    @Override
    protected void cancel() {
        // Before any request mCall is null, and this does nothing.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    protected String doRequest(BaseNetParams params) {
        String result = null;
        // Only HttpParams are handled; anything else returns null.
        if (params instanceof HttpParams) {
            result = httpMethod((HttpParams) params);
        }
        return result;
    }

    @Override
    protected void setData(Class<?> cls, String... key) {
        mCls = cls;
        keys = key;
    }

    @Override
    protected void setNetDataListener(OnNetDataListener l,
                                      OnResultListener resultListener) {
        mListener = l;
        rListener = resultListener;
    }

    private void setErrorMsg(int code, String msg) {
        BaseError.setErrorMsg(TAG, code, msg);
    }
}
