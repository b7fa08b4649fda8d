/*
 * Plain holder for one device's name, IP, type and ID; only the name and type can change after
 * construction.
 */
package com.dalsanex.dvt4.stb;

/**
 * 局域网内发现的一台机顶盒
 */
public class DlnaDeviceInfo {

    private String deviceName;
    private String ip;
    private String deviceType;
    private String deviceID;

    /**
     * Chains to the four-argument constructor; type and ID stay null here, so their getters may
     * return null.
     */
    public DlnaDeviceInfo(String deviceName, String ip) {
        this(deviceName, ip, null, null);
    }

    /**
     * Chains likewise, leaving only the ID null.
     */
    public DlnaDeviceInfo(String deviceName, String ip, String deviceType) {
        this(deviceName, ip, deviceType, null);
    }

    public DlnaDeviceInfo(String deviceName, String ip, String deviceType, String deviceID) {
        this.deviceName = deviceName;
        this.ip = ip;
        this.deviceType = deviceType;
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIp() {
        return ip;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceID() {
        return deviceID;
    }
}
