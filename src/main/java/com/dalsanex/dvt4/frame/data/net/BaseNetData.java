/*
 * Abstract contract for a network data object: it takes request params, parses a raw result
 * string, exposes the parsed bean and reports through a listener.
 */
package com.dalsanex.dvt4.frame.data.net;

/**
 * @ClassName: BaseNetData
 * @Description: 网络对象基类
 */

public abstract class BaseNetData {
    protected OnResultListener mListener;
    protected BaseNetParams mParams;

    public abstract boolean setBaseResult(String data, String... args);
    public abstract void setBaseParams(BaseNetParams params);
    public abstract Object getBean();
    public abstract void setResultListener(OnResultListener listener);
}
