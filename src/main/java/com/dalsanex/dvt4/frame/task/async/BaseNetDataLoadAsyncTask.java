/*
 * Runs one network request off the main thread through a new BaseClient, then hands the outcome to
 * an OnNetDataListener. A non-null response string goes to onComplete, a null one goes to onError,
 * and cancellation goes to onCancel. Each call carries the class, result listener and keys given
 * to the constructor.
 */
package com.dalsanex.dvt4.frame.task.async;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnNetDataListener;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.transfers.BaseClient;

public class BaseNetDataLoadAsyncTask extends BaseAsyncTask<Void, Void, String> {
	private OnNetDataListener mNetDListener;
	private OnResultListener mListener;
	/**
	 * This private field hides the inherited public mParams array, and the request is built from
	 * it instead.
	 */
	private BaseNetParams mParams;
	/**
	 * The field is written on the background thread and read by cancel() from the caller's thread;
	 * volatile makes the new client visible there. Before doInBackground runs, cancel() does
	 * nothing.
	 */
	private volatile BaseClient mClient;
	private Class<?> mCls;
	private String[] keys;

	public BaseNetDataLoadAsyncTask(Class<?> cls, 
			BaseNetParams params,
			OnNetDataListener l,
			OnResultListener listener, String ... key) {
		this.mCls = cls;
		this.mParams = params;
		this.mListener = listener;
		this.mNetDListener = l;
		this.keys = key;
	}

	@Override
	protected String doInBackground(Void... params) {
		mClient = new BaseClient();
		mClient.setData(mCls, keys);
		mClient.setNetDataListener(mNetDListener, mListener);
		return mClient.doRequest(mParams);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mNetDListener != null) {
			if (result != null) {
				mNetDListener.onComplete(mCls, mParams, result, mListener, keys);
			} else {
				// A null response is reported as error code "1".
				mNetDListener.onError(mCls, result, "1", "result null!", mListener, keys);
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (mNetDListener != null) {
			mNetDListener.onCancel(mCls, mListener, keys);
		}
	}
	
	@Override
	public void cancel() {
		if (mClient != null) {
			mClient.cancel();
		}
	}
}
