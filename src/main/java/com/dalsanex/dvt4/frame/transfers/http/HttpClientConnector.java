/*
 * Runs blocking HTTP requests through Apache HttpClient and returns the response body as a string,
 * or null on any failure. httpMethod picks a form POST, a JSON string POST or a GET from the
 * HttpParams fields, then calls itself again while the result is null. Each request builds its own
 * DefaultHttpClient with 12-second timeouts and stores its connection manager in manager, which
 * cancel shuts down. Non-200 statuses and caught exceptions are sent to ReportManager, and caught
 * exceptions are also recorded through BaseError.
 */
package com.dalsanex.dvt4.frame.transfers.http;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnNetDataListener;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.BaseError;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.transfers.BaseClientConnector;
import com.torsazo.omc.report.ReportManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import timber.log.Timber;

public class HttpClientConnector extends BaseClientConnector {

    /**
     * connect timeout
     */
    private static final int REQUEST_TIMEOUT = 12 * 1000;
    /**
     * socket timeout
     */
    private static final int SO_TIMEOUT = 12 * 1000;
    private static final String TAG = "HttpClientConnector";
    protected OnResultListener rListener;
    protected Class<?> mCls;
    protected String[] keys;
    protected OnNetDataListener mListener;
    public static final String POST = "post";
    public static final String GET = "get";
    /**
     * Connection manager of the latest request; it is overwritten by every request and shut down
     * again in each method's finally block.
     */
    private ClientConnectionManager manager;
    /**
     * volatile makes a cancel() issued on another thread visible to the retry check in httpMethod.
     */
    private volatile boolean mCancelled;

    /**
     * Posts the pairs to httpUrl as a UTF-8 form-encoded body; paramsString is only appended to
     * the logged uri and is not sent.
     */
    public String httpPostMethod(String httpUrl, List<NameValuePair> params, String paramsString) {
        String result = null;
        HttpResponse httpResponse = null;
        String uri = httpUrl + paramsString;
        HttpClient httpclient = null;

        SmLog.d("HttpClientConnector-uri=" + uri);
        try {
            // The constructor parses httpUrl, and a malformed URL throws an unchecked exception
            // that none of the catches below handle, so it propagates to httpMethod.
            HttpPost httpRequest = new HttpPost(httpUrl);
            HttpEntity httpentity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            httpRequest.setEntity(httpentity);

            httpclient = new DefaultHttpClient();
            this.manager = httpclient.getConnectionManager();
            // Timeouts are in milliseconds, so 12 * 1000 gives 12 seconds both to connect and to
            // wait for data on the socket.
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);

            httpResponse = httpclient.execute(httpRequest);
            int code = httpResponse.getStatusLine().getStatusCode();
            // Only 200 yields a body; a 404 with reason Not Found, for example, is reported as
            // "404;Not Found" and the method returns null.
            if (code == HttpStatus.SC_OK) {
                HttpEntity r = httpResponse.getEntity();
                // A 200 response without an entity also returns null, which httpMethod treats as a
                // failure.
                if (r != null) {
                    result = EntityUtils.toString(r);
                    SmLog.d("HttpClientConnector-rev=" + result);
                }
            } else {
                String networkError = code + ";" + httpResponse.getStatusLine().getReasonPhrase();
                ReportManager.getInstance().report(httpUrl, "100", networkError);
            }
        } catch (UnsupportedEncodingException e) {
            setErrorMsg(ErrorCode.ERR_UNSUPPORTED_ENCODING, e.getMessage(), httpResponse, httpUrl);
        } catch (ClientProtocolException e) {
            setErrorMsg(ErrorCode.ERR_CLIENT_PROTOCOL, e.getMessage(), httpResponse, httpUrl);
        } catch (ParseException e) {
            setErrorMsg(ErrorCode.ERR_PARSE, e.getMessage(), httpResponse, httpUrl);
        } catch (IllegalStateException e) {
            // Mapped to the same parse error code as ParseException.
            setErrorMsg(ErrorCode.ERR_PARSE, e.getMessage(), httpResponse, httpUrl);
        } catch (IOException e) {
            setErrorMsg(ErrorCode.ERR_NET_IO, e.getMessage(), httpResponse, httpUrl);
        } finally {
            // Shutting down the manager releases the connection whether the request succeeded,
            // failed or was cancelled, and it runs before the result is returned.
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * Sends params as a UTF-8 body with an explicit application/json content type and decodes a
     * 200 response as UTF-8; error handling and cleanup match the form-post overload.
     */
    public String httpPostMethod(String httpUrl, String params) {
        String result = null;
        HttpResponse httpResponse = null;
        String uri = httpUrl + params;
        HttpClient httpclient = null;

        SmLog.d("HttpClientConnector-uri=" + uri);
        try {
            HttpPost httpRequest = new HttpPost(httpUrl);

            StringEntity sEntity = new StringEntity(params, HTTP.UTF_8);
            httpRequest.setHeader(HTTP.CONTENT_TYPE, "application/json;charset=utf-8");
            httpRequest.setEntity(sEntity);

            httpclient = new DefaultHttpClient();
            this.manager = httpclient.getConnectionManager();
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);

            httpResponse = httpclient.execute(httpRequest);
            int code = httpResponse.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                HttpEntity r = httpResponse.getEntity();
                if (r != null) {
                    result = EntityUtils.toString(r, "utf-8");
                    SmLog.d("HttpClientConnector-rev=" + result);
                }
            } else {
                String networkError = code + ";" + httpResponse.getStatusLine().getReasonPhrase();
                ReportManager.getInstance().report(httpUrl, "100", networkError);
            }
        } catch (UnsupportedEncodingException e) {
            setErrorMsg(ErrorCode.ERR_UNSUPPORTED_ENCODING, e.getMessage(), httpResponse, httpUrl);
        } catch (ClientProtocolException e) {
            setErrorMsg(ErrorCode.ERR_CLIENT_PROTOCOL, e.getMessage(), httpResponse, httpUrl);
        } catch (ParseException e) {
            setErrorMsg(ErrorCode.ERR_PARSE, e.getMessage(), httpResponse, httpUrl);
        } catch (IllegalStateException e) {
            setErrorMsg(ErrorCode.ERR_PARSE, e.getMessage(), httpResponse, httpUrl);
        } catch (IOException e) {
            setErrorMsg(ErrorCode.ERR_NET_IO, e.getMessage(), httpResponse, httpUrl);
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * Sends a GET to httpUrl as given, so any query parameters must already be in the URL. It has
     * no IllegalStateException handler, so that exception propagates to httpMethod, and each
     * exception it does catch is also logged through Timber.
     */
    public String httpGetMethod(String httpUrl) {
        String result = null;
        HttpResponse httpResponse = null;
        String uri = httpUrl;
        HttpClient client = null;

        SmLog.d("HttpClientConnector-uri=" + uri);
        try {
            HttpGet request = new HttpGet(uri);

            client = new DefaultHttpClient();
            this.manager = client.getConnectionManager();
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
            client.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);

            httpResponse = client.execute(request);
            int code = httpResponse.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                HttpEntity r = httpResponse.getEntity();
                if (r != null) {
                    result = EntityUtils.toString(r);
                    SmLog.d("HttpClientConnector-rev=" + result);
                }
            } else {
                String networkError = code + ";" + httpResponse.getStatusLine().getReasonPhrase();
                ReportManager.getInstance().report(httpUrl, "100", networkError);
            }
        } catch (UnsupportedEncodingException e) {
            setErrorMsg(ErrorCode.ERR_UNSUPPORTED_ENCODING, e.getMessage(), httpResponse, httpUrl);
            Timber.tag(TAG).e(e,"UnsupportedEncodingException");
        } catch (ClientProtocolException e) {
            setErrorMsg(ErrorCode.ERR_CLIENT_PROTOCOL, e.getMessage(), httpResponse, httpUrl);
            Timber.tag(TAG).e(e,"ClientProtocolException");
        } catch (ParseException e) {
            setErrorMsg(ErrorCode.ERR_PARSE, e.getMessage(), httpResponse, httpUrl);
            Timber.tag(TAG).e(e,"ParseException");
        } catch (IOException e) {
            setErrorMsg(ErrorCode.ERR_NET_IO, e.getMessage(), httpResponse, httpUrl);
            Timber.tag(TAG).e(e,"IOException");
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * Dispatches on method and paramsType and, when isRetry is set, retries by recursion. Each
     * retry decrements retryCount on the caller's HttpParams, so the object is used up afterwards:
     * with the default of 5, a request that keeps failing runs six times and leaves retryCount at
     * 0. Any null result counts as a failure, including one caused by an unknown method or
     * paramsType.
     */
    public String httpMethod(HttpParams params) {
        String result = null;
        try {
            // The comparison is case-sensitive against the lowercase constants, so "POST" would
            // match neither branch.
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
            if (result == null && params.isRetry && params.retryCount > 0 && !mCancelled) {
                // Only a null result retries, and never after cancel(). retryCount is decremented
                // before recursing so the recursion stops at 0. An exception thrown out of the
                // request methods skips this block and goes to the catch below, which ends the
                // request without a retry.
                params.retryCount--;
                result = httpMethod(params);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"Exception");
        }

        return result;
    }

    @Override
    protected void cancel() {
        // Shuts down the connection manager of the most recently started request; clients from
        // earlier requests are not reached. No retry follows a cancel.
        mCancelled = true;
        if (this.manager != null) {
            this.manager.shutdown();
        }
    }

    @Override
    protected String doRequest(BaseNetParams params) {
        String result = null;
        // Only HttpParams are handled; any other parameter type returns null without sending a
        // request.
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

    /**
     * Builds "code;message;" plus the reason phrase when a response was received, reports that
     * text for httpUrl, then records the code and message through BaseError. For an IOException
     * with message "timeout" thrown before any response, the reported text is the code followed by
     * ";timeout;". String.valueOf turns a missing reason phrase into the text null.
     */
    private void setErrorMsg(int code, String msg, HttpResponse httpResponse, String httpUrl) {
        String networkError = code + ";" + msg + ";";
        if (httpResponse != null) {
            networkError += String.valueOf(httpResponse.getStatusLine().getReasonPhrase());
        }
        ReportManager.getInstance().report(httpUrl, "100", networkError);
        setErrorMsg(code, msg);
    }

    private void setErrorMsg(int code, String msg) {
        BaseError.setErrorMsg(TAG, code, msg);
    }
}
