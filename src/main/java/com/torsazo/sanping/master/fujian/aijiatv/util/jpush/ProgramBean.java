/*
 * Holds a pushed programme's aid, pid and name. Only aid and pid have getters, and toString prints
 * all three.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util.jpush;

/**
 * 推送的节目：推送资源 content 中的点播节目（aid 节目id，pid 提供商id）
 */
public class ProgramBean {
    private String aid;
    private String pid;
    private String name;

    public String getAid() {
        return aid;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return "ProgramBean{aid=" + aid + ", pid=" + pid + ", name=" + name + "}";
    }
}
