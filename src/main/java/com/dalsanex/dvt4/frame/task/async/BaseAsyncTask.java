/*
 * Wraps AsyncTask so that starting goes through BaseAsyncTaskManager, and both normal finish and
 * cancellation report back to it through onTaskComplete. Call arguments are kept in mParams
 * instead of being passed straight to execute.
 */
package com.dalsanex.dvt4.frame.task.async;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * AsyncTask whose execution and completion are tracked by
 * {@link BaseAsyncTaskManager}.
 * 
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 */
public abstract class BaseAsyncTask<Params, Progress, Result>
		extends AsyncTask<Params, Progress, Result> {

	public Params[] mParams;

	private BaseAsyncTaskManager manager = null;

	public BaseAsyncTask() {
		this.manager = BaseAsyncTaskManager.getInstance();
	}

	public void executeTaskOnExecutor(Executor exec, Params... params) {
		// Params are stored before the manager receives the task, so mParams is already filled
		// when the manager handles it.
		mParams = params;
		manager.executeTaskOnExecutor(exec, this);
	}

	public void executeTask(Params... params) {
		mParams = params;
		BaseAsyncTaskManager.executeTask(this);
	}

	/**
	 * 取消任务
	 */
	public void cancel() {
	}

	@Override
	protected void onPostExecute(Result result) {
		// The base AsyncTask hook runs first, then the manager is told this task is done.
		super.onPostExecute(result);
		BaseAsyncTaskManager.onTaskComplete(this);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Cancellation also counts as completion, so a cancelled task is reported the same way as
		// a finished one.
		BaseAsyncTaskManager.onTaskComplete(this);
	}
}
