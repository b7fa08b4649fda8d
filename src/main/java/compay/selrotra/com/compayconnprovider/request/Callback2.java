package compay.selrotra.com.compayconnprovider.request;

/**
 * 请求结果回调
 * 
 * 
 */
public interface Callback2<T> {
	/**
	 * on success
	 */
	void onSuccess(T result);

	/**
	 * on failure
	 */
	void onFailure();
}
