/*
 * Holds four server-side probe results for a crash report: resolved address, ICMP ping, TCP port
 * probe and traceroute. Setters store values after StringUtil.trans. isReady tells whether all
 * four results are present. toJSONObject writes the values under keys prefixed "cServer". equals
 * and hashCode cover all four fields. ReportBean embeds one instance as crashServerInfo.
 */
package com.torsazo.omc.report.bean;

import android.text.TextUtils;

import com.torsazo.omc.report.util.LogUtil;
import com.torsazo.omc.report.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：崩溃上报，该bean包含连接服务信息
 */
public class CrashServerInfo {

    /**
     * 错误访问的url解析后的ip
     */
    private String resolution;
    /**
     * icmp协议ping的结果
     */
    private String ping;
    /**
     * tcp协议探测端口的结果
     */
    private String pingTCP;
    /**
     * traceroute的结果
     */
    private String trace;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = StringUtil.trans(resolution);
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = StringUtil.trans(ping);
    }

    public String getPingTCP() {
        return pingTCP;
    }

    public void setPingTCP(String pingTCP) {
        this.pingTCP = StringUtil.trans(pingTCP);
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = StringUtil.trans(trace);
    }

    /**
     * 数据是否都检查出来
     *
     * @return 四项数据均不为空时返回true
     */
    public boolean isReady() {
        // Builds and logs the full JSON on every call, so each readiness check also serializes the
        // object.
        LogUtil.d("ServerInfo", "check:" + toJSONObject());
        // A single null or empty field makes the result false; for example, if only trace is
        // missing, false is returned.
        return !TextUtils.isEmpty(resolution)
                && !TextUtils.isEmpty(ping)
                && !TextUtils.isEmpty(pingTCP)
                && !TextUtils.isEmpty(trace);
    }

    /**
     * format to json
     *
     * @return json
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cServerResolution", StringUtil.trans(resolution));
            jsonObject.put("cServerPing", StringUtil.trans(ping));
            // The key puts TCP before Ping, the reverse of the field name pingTCP.
            jsonObject.put("cServerTCPPing", StringUtil.trans(pingTCP));
            jsonObject.put("cServerTrace", StringUtil.trans(trace));
        } catch (JSONException e) {
            // On failure the partially filled object is still returned.
            LogUtil.e("JSONException", "CrashServerInfo parse fail!");
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "CrashServerInfo{" +
                "resolution='" + resolution + '\'' +
                ", ping='" + ping + '\'' +
                ", pingTCP='" + pingTCP + '\'' +
                ", trace='" + trace + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CrashServerInfo that = (CrashServerInfo) o;

        // Null-safe comparison, applied in the same way to each of the four fields.
        if (resolution != null ? !resolution.equals(that.resolution) : that.resolution != null)
            return false;
        if (ping != null ? !ping.equals(that.ping) : that.ping != null) return false;
        if (pingTCP != null ? !pingTCP.equals(that.pingTCP) : that.pingTCP != null) return false;
        return trace != null ? trace.equals(that.trace) : that.trace == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals with multiplier 31, so equal objects have equal hashes.
        int result = resolution != null ? resolution.hashCode() : 0;
        result = 31 * result + (ping != null ? ping.hashCode() : 0);
        result = 31 * result + (pingTCP != null ? pingTCP.hashCode() : 0);
        result = 31 * result + (trace != null ? trace.hashCode() : 0);
        return result;
    }
}
