package com.dalsanex.dvt4.frame.task.async;

/**
 * 异步线程任务监听器
 *
 * @param <Result>
 */
public interface OnAsyncTaskListener<Result> {

    /**
     * 异步数据加载完成
     *
     * @param result
     */
    void onComplete(Class<?> cls, Result result, String... key);

    /**
     * 异步数据加载失败
     *
     * @param result
     * @param errorCode
     * @param errroMsg
     */
    void onFailed(Class<?> cls, String result, String errorCode, String... errroMsg);

    /**
     * 异步数据加载链接错误
     *
     * @param result
     * @param errorCode
     * @param errroMsg
     */
    void onError(Class<?> cls, String result, String errorCode, String... errroMsg);

    /**
     * 异步数据加载取消
     */
    void onCancel(Class<?> cls, String... key);
}
