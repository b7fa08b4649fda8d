/*
 * Tracks running tasks in one static list shared by every caller. Each task is added before it
 * starts and removed through onTaskComplete. clearQueue empties the list and cancels every task
 * that was in it.
 */
package com.dalsanex.dvt4.frame.task.async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 异步任务管理: 记录正在执行的任务, 任务结束(完成或取消)时移出队列, clearQueue 取消全部任务.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseAsyncTaskManager {

	private static BaseAsyncTaskManager instance = null;

	/** 正在执行的任务 */
	private static final List<BaseAsyncTask> mQueue = new ArrayList<BaseAsyncTask>();

	public static synchronized BaseAsyncTaskManager getInstance() {
		if (instance == null) {
			instance = new BaseAsyncTaskManager();
		}
		return instance;
	}

	/**
	 * 在指定线程池上执行任务
	 */
	public void executeTaskOnExecutor(Executor exec, BaseAsyncTask task) {
		synchronized (mQueue) {
			mQueue.add(task);
		}
		task.executeOnExecutor(exec, task.mParams);
	}

	/**
	 * 按顺序(串行)执行任务
	 */
	public static void executeTask(BaseAsyncTask task) {
		synchronized (mQueue) {
			mQueue.add(task);
		}
		task.execute(task.mParams);
	}

	/**
	 * 任务结束, 移出队列
	 */
	public static void onTaskComplete(BaseAsyncTask task) {
		synchronized (mQueue) {
			mQueue.remove(task);
		}
	}

	/**
	 * 取消并清空全部任务
	 */
	public static void clearQueue() {
		List<BaseAsyncTask> tasks;
		synchronized (mQueue) {
			// The list is copied and cleared under the lock, and the cancel calls run after the
			// lock is released. A task that removes itself during cancel therefore does not change
			// the list being iterated.
			tasks = new ArrayList<BaseAsyncTask>(mQueue);
			mQueue.clear();
		}
		for (BaseAsyncTask task : tasks) {
			task.cancel();
			task.cancel(true);
		}
	}
}
