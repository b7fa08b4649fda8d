/*
 * Runs the request in a RequestHolder up to three times and stops after the first attempt that
 * leaves failed false. It then sends SUCCEED states to onSuccess and every other state to
 * onFailure.
 */
package compay.selrotra.com.compayconnprovider.request;

import com.selrotra.library.task.TaskRunner;

/**
 * 管理网络阐述，失败，则重新执行请求
 */
public abstract class BaseRequestTask extends TaskRunner {
	/**
	 * 重试请求
	 */
	private final int maxRetries = 3;

	@Override
	public final Object doInBackground(Object... params) {
		RequestHolder<?> holder = (RequestHolder<?>) params[0];
		// execute must clear failed on success, or a flag set by an earlier attempt forces another
		// retry.
		for (int i = 0; i < maxRetries; i++) {
			try {
				execute(holder);
			} catch (Exception e) {
				e.printStackTrace();
				holder.state = RequestState.ERROR;
				holder.failed = true;
			}
			if (!holder.failed) {
				break;
			}
		}
		return holder;
	}

	@Override
	public final void onResult(Object result) {
		RequestHolder holder = (RequestHolder) result;
		Callback2 callback = holder.callback;
		if (callback != null) {
			if (holder.state == RequestState.SUCCEED) {
				callback.onSuccess(holder.result);
			} else {
				callback.onFailure();
			}
		}
	}

	protected abstract <T> void execute(RequestHolder<T> holder);
}
