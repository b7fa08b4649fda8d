/*
 * Carries one request's inputs and outcome between PaymentApi and BaseRequestTask; state starts as
 * SUCCEED and failed as false until execute sets them.
 */
package compay.selrotra.com.compayconnprovider.request;

import android.content.Context;

import java.util.HashMap;

/**
 * 请求结果
 */
public final class RequestHolder<T> {
	Context context;
	String path;
	int state = RequestState.SUCCEED;
	boolean failed;
	Object[] extras;
	Callback2<T> callback;
	HashMap<String, Object> params;
	T result;
	String secret;
}
