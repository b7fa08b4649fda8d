/*
 * Holds one process-wide ThreadPoolExecutor behind a double-checked-locking singleton. The
 * constructor creates the pool. execute hands tasks to it and builds a smaller pool only if the
 * field is still null.
 */
package com.dalsanex.dvt4.frame.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 管理线程池的工具类
 **/
public class ThreadPoolUtil{

    /**
     * volatile so other threads never see a partly constructed instance through the double-checked
     * lock.
     */
    private static volatile ThreadPoolUtil instance;
    private static ThreadPoolExecutor mThreadPool;

    public static ThreadPoolUtil getInstance(){
        if(instance == null){
            synchronized (ThreadPoolUtil.class){
                if(instance == null) {
                    instance = new ThreadPoolUtil();
                }
            }
        }
        return instance;
    }

    private ThreadPoolUtil(){
        if (mThreadPool == null) {
            // With an unbounded queue, a pool grows past its core size only if the queue rejects
            // tasks. Here that never happens, so at most 80 threads run and further tasks wait.
            // Idle threads, core included, end after 30 seconds.
            mThreadPool =new ThreadPoolExecutor(80, 80, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
            mThreadPool.allowCoreThreadTimeOut(true);
        }
    }

    public void execute(Runnable command) {
        if (mThreadPool == null) {
            // With the same unbounded queue this pool runs at most 10 threads. The maximum of 50
            // is never reached.
            mThreadPool =new ThreadPoolExecutor(10, 50, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
            mThreadPool.allowCoreThreadTimeOut(true);
            mThreadPool.execute(command);
        } else {
            mThreadPool.execute(command);
        }
    }

}
