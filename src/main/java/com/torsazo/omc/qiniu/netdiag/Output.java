package com.torsazo.omc.qiniu.netdiag;

/**
 * 输出接口。
 */
public interface Output {

    /**
     * 如果 output 输出到屏幕上（比如 TextView、LogCat等），需要将调用放到主线程。
     */
    void write(String line);
}
