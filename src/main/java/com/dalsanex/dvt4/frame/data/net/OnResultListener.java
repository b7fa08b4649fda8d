/*
 * Callbacks for a network request: success with the parsed data, failure or error with a code,
 * message and raw response, or cancellation.
 */
package com.dalsanex.dvt4.frame.data.net;

public interface OnResultListener {
    public void onComplete(Class<?> clazz, BaseNetData data, String... args);
    public void onFailed(Class<?> clazz, int error, String errorMsg, String rawData, String... args);
    public void onError(Class<?> clazz, int error, String errorMsg, String rawData, String... args);
    public void onCancel(Class<?> clazz, String... args);
}
