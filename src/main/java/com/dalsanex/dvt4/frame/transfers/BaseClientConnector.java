/*
 * Contract each transport implements: take the result class, keys and listeners, run one blocking
 * request that returns the response text, and cancel it.
 */
package com.dalsanex.dvt4.frame.transfers;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnNetDataListener;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;

public abstract class BaseClientConnector {
    protected abstract String doRequest(BaseNetParams params);

    protected abstract void cancel();

    protected abstract void setData(Class<?> cls, String... keys);

    protected abstract void setNetDataListener(OnNetDataListener l, OnResultListener resultListener);
}
