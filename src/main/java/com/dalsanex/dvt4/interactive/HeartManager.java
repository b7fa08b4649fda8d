/*
 * Lazily created singleton that owns at most one HeartControlThread at a time and forwards stop
 * requests and counter resets to it.
 */
package com.dalsanex.dvt4.interactive;

import com.dalsanex.dvt4.heart.HeartControlThread;

public class HeartManager {
    private static volatile HeartManager instance = null;
    private HeartControlThread thread = null;

    private HeartManager() {
    }

    public static HeartManager getInstance() {
        if (instance == null) {
            synchronized (HeartManager.class) {
                if (instance == null) {
                    instance = new HeartManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动心跳检查线程
     */
    public void startHeartThread() {
        // Any running thread is stopped first, so a restart never leaves two heartbeat loops
        // sending.
        stopHeartThread();
        thread = new HeartControlThread();
        thread.start();
    }

    /**
     * 停止心跳检查线程
     */
    public void stopHeartThread() {
        if (thread != null) {
            thread.stopHeartThread();
            // The stopped thread ends after its current wait. Dropping the reference makes later
            // resets do nothing until the next start.
            thread = null;
        }
    }

    public void resetNoReceiveCount() {
        if (thread != null) {
            thread.resetNoReceiveCount();
        }
    }
}
