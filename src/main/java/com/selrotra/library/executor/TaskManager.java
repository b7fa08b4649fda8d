/*
 * Singleton that runs each Task on a cached thread pool and maps tags to running tasks for
 * getTask. Untagged tasks run but are never recorded.
 */
package com.selrotra.library.executor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 进程内唯一的任务管理器：按 tag 记录正在执行的任务，在线程池中执行。
 */
public final class TaskManager {

	private static TaskManager instance;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, Task> running = new ConcurrentHashMap<String, Task>();

	private TaskManager() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	/**
	 * 正在执行的 tag 为 tag 的任务，没有则为 null。
	 */
	public Task getTask(String tag) {
		return tag == null ? null : running.get(tag);
	}

	/**
	 * 在工作线程上执行 callback，返回该任务；host 负责记录它。
	 */
	public Task startTask(String tag, TaskCallback callback, TaskHost host, Object... args) {
		Task task = new Task(tag, callback, args);
		if (tag != null) {
			// A task whose tag is already in the map replaces the earlier entry.
			running.put(tag, task);
		}
		executor.execute(task);
		return task;
	}

	void remove(Task task) {
		if (task.getTag() != null) {
			// The two-argument remove deletes the entry only if the tag still maps to this task,
			// so an older task finishing does not drop a newer one with the same tag.
			running.remove(task.getTag(), task);
		}
	}
}
