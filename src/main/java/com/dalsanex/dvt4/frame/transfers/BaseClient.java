/*
 * Chooses a transport for each request by the runtime type of its parameters and hands the request
 * to it. HttpParams go to OkHttpConnector when SSLContextUtil reports it has been initialised, and
 * to HttpClientConnector otherwise; SoapParams go to SoapClientConnecter. The result class, keys
 * and listeners stored here are passed to the connector just before each request, so setData and
 * setNetDataListener must be called first. The chosen connector stays in a field so that cancel
 * can reach it.
 */
package com.dalsanex.dvt4.frame.transfers;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnNetDataListener;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.transfers.http.HttpClientConnector;
import com.dalsanex.dvt4.frame.transfers.http.HttpParams;
import com.dalsanex.dvt4.frame.transfers.http.OkHttpConnector;
import com.dalsanex.dvt4.frame.transfers.webervice.SoapClientConnecter;
import com.dalsanex.dvt4.frame.transfers.webervice.SoapParams;
import com.dalsanex.dvt4.frame.util.SSLContextUtil;

import timber.log.Timber;

public class BaseClient {

    private static final String TAG = "BaseClient";

    private BaseClientConnector connector = null;

    protected Class<?> mCls;
    protected String[] keys;
    protected OnNetDataListener mListener;
    protected OnResultListener rListener;

    public String doRequest(BaseNetParams params) {
        try {
            if (params instanceof HttpParams) {
                if (SSLContextUtil.getInstance().hasInit()) {
                    connector = new OkHttpConnector();
                } else {
                    connector = new HttpClientConnector();
                }
            }
            if (params instanceof SoapParams) {
                connector = new SoapClientConnecter();
            }
            // If params matches neither type, the connector from the previous call, if any, is
            // used again; if there is none, the method returns null.
            if (connector != null) {
                connector.setData(mCls, keys);
                connector.setNetDataListener(mListener, rListener);
                return connector.doRequest(params);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"Exception");
        }
        return null;
    }

    public void setData(Class<?> cls, String... key) {
        mCls = cls;
        keys = key;
    }

    public void setNetDataListener(OnNetDataListener l, OnResultListener resultListener) {
        mListener = l;
        rListener = resultListener;
    }

    public void cancel() {
        if (connector != null) {
            connector.cancel();
        }
    }
}
