/*
 * Runnable that TaskManager builds and submits; run reports to the callback and deregisters the
 * task even when doTask throws.
 */
package com.selrotra.library.executor;

/**
 * 一次后台任务：在工作线程上执行 TaskCallback.doTask，完成后回调 onFinished。
 */
public final class Task implements Runnable {

	private String tag;
	private final TaskCallback callback;
	private final Object[] args;

	Task(String tag, TaskCallback callback, Object[] args) {
		this.tag = tag;
		this.callback = callback;
		this.args = args;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public void run() {
		Object result = null;
		try {
			result = callback.doTask(args);
		} finally {
			// Removal comes before onFinished, so getTask(tag) no longer returns this task inside
			// the callback; result is still null if doTask threw.
			TaskManager.getInstance().remove(this);
			callback.onFinished(result, this);
		}
	}
}
