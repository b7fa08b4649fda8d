package com.dalsanex.dvt4.frame.data.net;

/**
 * 网络数据加载监听器, 由传输层(BaseNetDataLoadAsyncTask / 各 Connector)回调.
 */
public interface OnNetDataListener {

    /**
     * 请求完成, result 为服务器返回的原始字符串
     */
    void onComplete(Class<?> cls, BaseNetParams params, String result, OnResultListener l, String... keys);

    /**
     * 请求出错
     */
    void onError(Class<?> cls, String result, String errorCode, String errorMsg, OnResultListener l, String... keys);

    /**
     * 请求取消
     */
    void onCancel(Class<?> cls, OnResultListener l, String... keys);
}
