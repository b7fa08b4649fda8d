/*
 * One-method contract for an object that is handed the Tasks it starts.
 */
package com.selrotra.library.executor;

/**
 * 任务的持有者，记录自己启动的任务。
 */
public interface TaskHost {
	void addTask(Task task);
}
