/*
 * Holds four client-side network values for a crash report: network type, IP, gateway and DNS.
 * Setters store each value after StringUtil.trans. toJSONObject writes the values under keys
 * prefixed "cClient". equals and hashCode cover all four fields with null handling. ReportBean
 * embeds one instance as crashClientInfo.
 */
package com.torsazo.omc.report.bean;

import com.torsazo.omc.report.util.LogUtil;
import com.torsazo.omc.report.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：崩溃上报，该bean包含终端网络信息
 */
public class CrashClientInfo {

    /**
     * 终端网络类型
     */
    private String networkType;
    /**
     * 上报主机的ip
     */
    private String ip;
    /**
     * 网关地址
     */
    private String gateway;
    /**
     * 本机配置的dns
     */
    private String cDNS;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        // Each setter stores the result of StringUtil.trans, so getters return that value, not the
        // raw argument.
        this.networkType = StringUtil.trans(networkType);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = StringUtil.trans(ip);
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = StringUtil.trans(gateway);
    }

    public String getcDNS() {
        return cDNS;
    }

    public void setcDNS(String cDNS) {
        this.cDNS = StringUtil.trans(cDNS);
    }

    /**
     * format to json
     *
     * @return json
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Fields that were never set are still null here, so each value passes through trans
            // again before it is put.
            jsonObject.put("cClientNetworkType", StringUtil.trans(networkType));
            jsonObject.put("cClientIP", StringUtil.trans(ip));
            jsonObject.put("cClientGateway", StringUtil.trans(gateway));
            jsonObject.put("cClientDNS", StringUtil.trans(cDNS));
        } catch (JSONException e) {
            // On failure the object is returned holding only the keys added before the exception.
            LogUtil.e("JSONException", "CrashClientInfo parse fail!");
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Uses field names rather than the "cClient" JSON keys.
        return "CrashClientInfo{" +
                "networkType='" + networkType + '\'' +
                ", ip='" + ip + '\'' +
                ", gateway='" + gateway + '\'' +
                ", cDNS='" + cDNS + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CrashClientInfo that = (CrashClientInfo) o;

        // Each field comparison is null-safe: two nulls are equal, and null against a value is
        // not.
        if (networkType != null ? !networkType.equals(that.networkType) : that.networkType != null)
            return false;
        if (ip != null ? !ip.equals(that.ip) : that.ip != null) return false;
        if (gateway != null ? !gateway.equals(that.gateway) : that.gateway != null) return false;
        return cDNS != null ? cDNS.equals(that.cDNS) : that.cDNS == null;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with multiplier 31, so equal objects hash alike;
        // all-null fields give 0.
        int result = networkType != null ? networkType.hashCode() : 0;
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        result = 31 * result + (gateway != null ? gateway.hashCode() : 0);
        result = 31 * result + (cDNS != null ? cDNS.hashCode() : 0);
        return result;
    }
}
