/*
 * Plain fields that Gson serializes into PushManger's device registration request body.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util.jpush;

public class DeviceInfo {
    public String appIp;//设备ip
    public String appType; //标记字段
    public String deviceToken; // 设备令牌
    public String deviceId; //设备id
    public String serial;
    public String userName; // 用户名
}
