package com.torsazo.omc.qiniu.netdiag;

/**
 * 网络诊断的异步任务接口。
 */
public interface Task {

    /**
     * 停止异步任务。
     */
    void stop();
}
