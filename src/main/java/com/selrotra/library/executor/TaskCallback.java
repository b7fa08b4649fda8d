/*
 * Two steps that a Task runs in order on one thread: doTask, then onFinished with its result.
 */
package com.selrotra.library.executor;

/**
 * doTask 在工作线程上执行，其返回值交给 onFinished（同一工作线程）。
 */
public abstract class TaskCallback {

	public abstract Object doTask(Object... args);

	public abstract void onFinished(Object result, Task task);
}
