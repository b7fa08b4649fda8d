/*
 * Runs the subclass's doInBackground through TaskManager and hands each result back via a Handler.
 * submit wraps a call in a Job and starts it under a tag, or puts it in waitingQueue once
 * maxConcurrent tasks are running. When a job finishes, onFinished removes its Task from tasks,
 * posts the job to the handler, and starts the oldest waiting job. The handler then calls onResult
 * and lets an attached RetryTask schedule another run. The handler is bound to the constructing
 * thread, so that thread needs a Looper.
 */
package com.selrotra.library.task;

import android.os.Handler;
import android.os.Message;

import com.selrotra.library.executor.Task;
import com.selrotra.library.executor.TaskHost;
import com.selrotra.library.executor.TaskManager;
import com.selrotra.library.log.LL;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TaskRunner implements TaskHost {

    /**
     * Values of Message.what: msgFinish carries a finished Job to TaskHandler.
     */
    private final int msgResult = 1;
    private final int msgFinish = 2;
    /**
     * These strings are built per instance and used only as monitors: waitingTag guards
     * waitingQueue, postTag guards postedRunnables, and runningTag guards tasks.
     */
    private String waitingTag = "";
    private String postTag = "";
    private String runningTag = "";
    private LinkedList<Job> waitingQueue;
    private ConcurrentLinkedQueue<RetryTask> postedRunnables;
    /**
     * Tasks started by this runner; findTask searches it for a tag, and its size is compared with
     * maxConcurrent.
     */
    private ConcurrentLinkedQueue<Task> tasks;
    private Handler handler;
    private boolean running = true;
    /**
     * When this many tasks are running, submit puts new jobs in waitingQueue instead of starting
     * them.
     */
    private int maxConcurrent = Integer.MAX_VALUE;

    public TaskRunner() {
        super();
        waitingTag = hashCode() + "WAITING";
        postTag = hashCode() + "_POST";
        runningTag = hashCode() + "_RUNNING";
        handler = new TaskHandler();
        tasks = new ConcurrentLinkedQueue<Task>();
        waitingQueue = new LinkedList<Job>();
        postedRunnables = new ConcurrentLinkedQueue<RetryTask>();
    }

    /**
     * Starts a new run with a tag made from the job's hash code and no retry, and returns that
     * tag.
     */
    public final String execute(Object... args) {
        return submit(null, true, null, args);
    }

    /**
     * Callback given to TaskManager: doTask calls the runner's doInBackground, and onFinished
     * stores the result and starts the next queued job.
     */
    private final class Job extends com.selrotra.library.executor.TaskCallback {

        private boolean async;
        private Object[] params;

        private Object result;
        private String tag;

        private RetryTask retryTask;
        private boolean valid = true;

        public final boolean isValid() {
            return valid;
        }

        public final Object getResult() {
            return result;
        }

        @Override
        public Object doTask(Object... args) {
            return TaskRunner.this.doInBackground(args);
        }

        @Override
        public void onFinished(Object result, Task runner) {
            this.result = result;
            synchronized (runningTag)
            {
                tasks.remove(runner);
            }
            // The result is handed over through the handler, so onResult runs on the handler's
            // thread and not in this callback.
            Message msg = handler.obtainMessage();
            msg.what = msgFinish;
            msg.obj = this;
            msg.sendToTarget();

            synchronized (waitingTag)
            {
                // The oldest waiting job goes first. A job without a RetryTask is submitted again
                // with its saved tag and params; a job with one is posted after that task's delay,
                // and its run() does the submitting.
                if (waitingQueue.size() > 0 && running) {
                    Job job = waitingQueue.remove(0);

                    if (job.retryTask == null) {
                        submit(job.tag, job.async, job.retryTask,
                                job.params);
                    }else
                    {
                        RetryTask retryTask = job.retryTask;
                        handler.postDelayed(retryTask, retryTask.delay);
                    }
                }
                // 关闭中...
                if (!running) {
                    scheduleNext();
                }
            }
        }
    }

    public abstract Object doInBackground(Object... args);

    /**
     * Submits the same tag and params again on the handler. After each finished run, retry()
     * schedules one more run until count reaches maxCount. Example with maxCount 3: the first and
     * second finishes each post another run, and the third finish removes the task.
     */
    private final class RetryTask implements Runnable {

        private String tag;
        TaskRunner owner;

        private int count;
        private boolean cancelled;
        private boolean done;
        private int delay;
        private int maxCount;

        private Object[] params;

        @Override
        public final void run() {
            owner.submit(tag, true, this, params);

        }

        public final void retry() {

            // A cancelled or finished RetryTask is never posted again.
            if (cancelled || done) {
                return;
            }
            count++;
            if (count < maxCount) {
                owner.handler.postDelayed(this, delay);
            } else {
                // Removes any pending post and the postedRunnables entry together, under the same
                // lock.
                synchronized (owner.postTag)
                {
                    owner.handler.removeCallbacks(this);
                    owner.postedRunnables.remove(this);
                }
            }

        }

    }

    private final synchronized void scheduleNext() {
    }

    /**
     * Hook for subclasses, called on the handler thread with each valid job's result; by default
     * it does nothing.
     */
    public void onResult(Object result) {
        // 由子类覆盖
    }

    private final class TaskHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgResult) {
                Object result = msg.obj;
            } else if (msg.what == msgFinish) {
                Job job = (Job) msg.obj;
                // onResult is only called for jobs still marked valid, and it runs before any
                // retry is scheduled.
                if (job.isValid()) {
                    onResult(job.getResult());
                }
                if (job.retryTask != null) {
                    job.retryTask.retry(); // 开始再次执行
                }
            }
        }
    }

    @Override
    public final synchronized void addTask(Task runner) {
        tasks.add(runner);
    }

    /**
     * A null tag is replaced by the job's hash code. Any exception is logged rather than thrown,
     * and the tag is returned either way.
     */
    private synchronized String submit(String tag, boolean async,
                                       RetryTask retryTask, Object... args) {
        Job job = new Job();
        if (tag == null) {
            tag = job.hashCode() + "";
        }
        job.retryTask = retryTask;
        job.async = async;
        job.tag = tag;

        try {
            if (tasks.size() < maxConcurrent) {
                // When async is false, a tag that is already running here or in TaskManager is
                // skipped silently. When async is true, a task is started even if the tag is
                // already in use.
                if (!async) {
                    if (findTask(tag) == null
                            && TaskManager.getInstance().getTask(tag) == null) {
                        Task runner = TaskManager.getInstance().startTask(
                                tag, job, this, args);
                        if (runner != null) {
                            runner.setTag(tag);
                            tasks.add(runner);
                        }
                    }
                } else {
                    Task runner = TaskManager.getInstance().startTask(
                            tag, job, this, args);
                    if (runner != null) {
                        runner.setTag(tag);
                        tasks.add(runner);
                    }
                }
            } else {
                // The job is queued with its args; onFinished submits it again when a running task
                // ends.
                if (running) {
                    job.params = args;
                    waitingQueue.add(job); // 放到队列等待
                }
            }
        } catch (Exception e) {
            LL.logException(this, e);
        }
        return tag;

    }

    /**
     * Linear search for the first running task whose tag equals the given tag; it returns null
     * when there is none.
     */
    private Task findTask(String tag) {
        synchronized (tasks) {
            Task runner = null;
            Iterator<Task> iter = tasks.iterator();
            while (iter.hasNext()) {
                runner = iter.next();
                if (runner.getTag() != null
                        && runner.getTag().equals(tag)) {
                    return runner;
                }
            }
            return null;
        }

    }

}
