/*
 * Produces a device identifier string from one of several sources: phone IMEI, Android ID,
 * Ethernet and Wi-Fi interface hardware addresses, the Wi-Fi and Bluetooth adapter addresses, a
 * code built from build-property lengths, or a random UUID stored through DataUtil. getDeviceId
 * reads the requested source, or for AUTO runs the priority chain in getId. With complete set, it
 * falls back to that chain when the chosen source is empty. Each source method returns an empty
 * string, never null, when its value is unavailable or a needed permission is missing, which lets
 * the chain test each step with TextUtils.isEmpty.
 */
package com.torsazo.omc.report.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * DeviceId工具类
 *
 * <p>
 * 获取系统设备ID
 * </p>
 */
public class DeviceIdUtils {

    private static final String TAG = "DeviceIdUtils";

    /**
     * AUTO has no case of its own in getDeviceId, so it takes the default branch and runs the full
     * chain.
     */
    public enum DeviceType {
        /*自动按优先级获取设备唯一ID*/
        AUTO,
        /*Read_Phone_State*/
        IMEI,
        /*Android_Id*/
        ANDROID_ID,
        /*有线网卡*/
        WIRED_MAC,
        /*无线网卡*/
        WIRELESS_MAC,
        /*wlan网卡*/
        WLAN_MAC,
        /*蓝牙Mac*/
        BLUETOOTH_MAC,
        /*系统属性*/
        OS_ID,
        /*随机生成的唯一id*/
        UUID
    }

    /**
     * 获取设备唯一ID
     */
    public String getDeviceId(Context context) {
        // Equivalent to AUTO with fallback, so the result is empty only when every source in getId
        // is empty.
        return getDeviceId(context, DeviceType.AUTO, true);
    }

    /**
     * 获取设备唯一ID
     *
     * @param type     设备ID获取来源
     * @param complete 是否保证既定来源获取不到ID，自动以其他方式获取获取设备唯一ID
     */
    public String getDeviceId(Context context, DeviceType type, boolean complete) {
        String id = "";

        switch (type) {
            case IMEI:
                id = getImei(context);
                break;
            case ANDROID_ID:
                id = getAndroidId(context);
                break;
            case WIRED_MAC:
                id = getEth0Mac();
                break;
            case WIRELESS_MAC:
                id = getWlan0Mac();
                break;
            case WLAN_MAC:
                id = getWlanId(context);
                break;
            case BLUETOOTH_MAC:
                id = getBlueToothId(context);
                break;
            case OS_ID:
                id = getOsId(context);
                break;
            case UUID:
                id = getUUID(context);
                break;
            default:
                id = getId(context);
                break;
        }

        // An empty result restarts from the top of the chain. For example, type IMEI without
        // READ_PHONE_STATE yields the Android ID, if one is set, instead of an empty string. With
        // complete false, the empty string is returned.
        if (complete && TextUtils.isEmpty(id)) {
            id = getId(context);
        }
        return id;
    }

    /**
     * 依次获取各来源的ID并输出日志
     */
    public void test(Context context) {
        // The results are discarded and only the log output matters, but the final getUUID call
        // may create and persist a UUID.
        getImei(context);
        getAndroidId(context);
        getWlanId(context);
        getEth0Mac();
        getWlan0Mac();
        getBlueToothId(context);
        getOsId(context);

        getUUID(context);
    }

    /**
     * 按优先级次序获取
     * <pre>
     * 1、IMEI
     * 2、androidID
     * 3、有线MAC
     * 4、无线MAC
     * 5、WLAN芯片地址
     * 6、蓝牙Mac地址
     * 7、Android编译带有的特征码生成唯一Id(缺陷: 同一型号手机会一样)
     * 8、UUID
     * </pre>
     *
     * @return 生成设备唯一Id
     */
    private String getId(Context context) {
        String id = "";

        // Each later step runs only while the result is still empty, so the first non-empty source
        // wins. With a null context, only the two interface readers can produce a value, so the
        // result can then be empty.
        id = getImei(context);
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
        }

        if (TextUtils.isEmpty(id)) {
            id = getEth0Mac();
        }
        if (TextUtils.isEmpty(id)) {
            id = getWlan0Mac();
        }
        if (TextUtils.isEmpty(id)) {
            id = getWlanId(context);
        }

        if (TextUtils.isEmpty(id)) {
            id = getBlueToothId(context);
        }

        if (TextUtils.isEmpty(id)) {
            id = getOsId(context);
        }

        if (TextUtils.isEmpty(id)) {
            id = getUUID(context);
        }

        return id;
    }

    /**
     * 获取IMEI
     */
    private String getImei(Context context) {
        String imei = "";

        if (context == null) {
            return imei;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId is attempted only with READ_PHONE_STATE granted; without it, imei stays
        // empty.
        if (tm != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imei = tm.getDeviceId();
        }

        Log.d(TAG, "IMEI:" + imei);
        // 不足15位视为无效IMEI
        if (TextUtils.isEmpty(imei) || imei.length() < 15) {
            imei = "";
        }

        return imei;
    }

    /**
     * 获取Android加密ID
     */
    private String getAndroidId(Context context) {
        String androidID = "";

        if (context == null) {
            return androidID;
        }

        androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d(TAG, "androidID:" + androidID);
        if (TextUtils.isEmpty(androidID)) {
            androidID = "";
        }

        return androidID;
    }

    /**
     * 获取有线网卡MAC地址
     */
    private String getEth0Mac() {
        String eth0Mac = "";
        try {
            // If no interface has this name or its address can't be read, the catch below leaves
            // the empty string.
            NetworkInterface nic = NetworkInterface.getByName("eth0");
            byte[] macAddr = nic.getHardwareAddress();
            if (macAddr != null && macAddr.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : macAddr) {
                    // b & 0xFF maps the signed byte to 0..255, and single hex digits get a leading
                    // zero, so each byte gives two characters. Byte -1 gives "ff" and byte 10
                    // gives "0a", so a 6-byte address yields 12 characters without separators.
                    String string = Integer.toHexString(b & 0xFF);
                    if (string.length() == 1) {
                        sb.append("0").append(string);
                    } else {
                        sb.append(string);
                    }
                }
                eth0Mac = sb.toString().toLowerCase();
            }

        } catch (Exception e) {

        }
        Log.d(TAG, "有线网卡地址:" + eth0Mac);
        return eth0Mac;
    }

    /**
     * 获取无线网卡MAC地址
     */
    private String getWlan0Mac() {
        String wlan0Mac = "";
        try {
            NetworkInterface nic = NetworkInterface.getByName("wlan0");
            byte[] macAddr = nic.getHardwareAddress();
            if (macAddr != null && macAddr.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : macAddr) {
                    String string = Integer.toHexString(b & 0xFF);
                    if (string.length() == 1) {
                        sb.append("0").append(string);
                    } else {
                        sb.append(string);
                    }
                }
                wlan0Mac = sb.toString().toLowerCase();
            }

        } catch (Exception e) {

        }
        Log.d(TAG, "无线网卡地址:" + wlan0Mac);
        return wlan0Mac;
    }

    /**
     * 获取WLAN芯片地址
     */
    private String getWlanId(Context context) {
        String wlanId = "";

        if (context == null) {
            return wlanId;
        }

        try {
            // The address is read only with ACCESS_WIFI_STATE granted, and the Wi-Fi service is
            // taken from the application context.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        //获取MAC地址
                        wlanId = info.getMacAddress();
                    }
                }
            }

        } catch (Exception e) {

        }

        Log.d(TAG, "WLAN芯片地址:" + wlanId);

        if (TextUtils.isEmpty(wlanId)) {
            wlanId = "";
        } else {
            // Colons are stripped to match the separator-free form of the interface readers; for
            // example "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". Letter case is left as returned.
            wlanId = wlanId.replace(":", "");
        }

        return wlanId;
    }

    /**
     * 获取蓝牙地址
     */
    @SuppressLint("MissingPermission")
    private String getBlueToothId(Context context) {
        String blueToothId = "";

        if (context == null) {
            return blueToothId;
        }

        try {
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            // Needs both a default adapter and the BLUETOOTH permission; otherwise the address
            // stays empty.
            if (bluetooth != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                //获取MAC地址
                blueToothId = bluetooth.getAddress();
            }
        } catch (Exception e) {

        }

        Log.d(TAG, "蓝牙Mac地址:" + blueToothId);

        if (TextUtils.isEmpty(blueToothId)) {
            blueToothId = "";
        } else {
            blueToothId = blueToothId.replace(":", "");
        }

        return blueToothId;
    }

    /**
     * 获取系统属性ID, 缺陷: 同一型号设备会一样
     */
    private String getOsId(Context context) {
        String m_szDevIDShort = "";

        // Built only when READ_PHONE_STATE is granted; otherwise the result is empty.
        if (context != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Each term is a field's length mod 10, a single digit, so the result is "35" followed
            // by 13 digits, 15 characters in all. For example, a BRAND of 7 characters adds 7 and
            // a MODEL of 12 adds 2. Devices sharing these build strings get the same value.
            m_szDevIDShort = "35" +
                    (Build.BOARD.length() % 10) +
                    (Build.BRAND.length() % 10) +
                    (Build.CPU_ABI.length() % 10) +
                    (Build.DEVICE.length() % 10) +
                    (Build.DISPLAY.length() % 10) +
                    (Build.HOST.length() % 10) +
                    (Build.ID.length() % 10) +
                    (Build.MANUFACTURER.length() % 10) +
                    (Build.MODEL.length() % 10) +
                    (Build.PRODUCT.length() % 10) +
                    (Build.TAGS.length() % 10) +
                    (Build.TYPE.length() % 10) +
                    (Build.USER.length() % 10); //13 位
        }

        Log.d(TAG, "OS ID:" + m_szDevIDShort);
        return m_szDevIDShort;
    }

    /**
     * 获取UUID(GUID)
     */
    private String getUUID(Context context) {
        String uuid = "";

        if (context == null) {
            return uuid;
        }

        // Attaches the shared DataUtil to the application context, so this works even if
        // DBManager.init never ran, and it replaces any handle set earlier.
        DataUtil.getInstance().init(context.getApplicationContext());
        uuid = DataUtil.getInstance().getUUID();
        if (TextUtils.isEmpty(uuid)) {
            // A random UUID with hyphens removed is 32 hex characters. It is stored so that later
            // calls, including after a restart, return the same id until the data is cleared. If
            // the commit fails, the next call generates a new one.
            uuid = UUID.randomUUID().toString().replace("-", "");
            DataUtil.getInstance().setUUID(uuid);
        }

        Log.d(TAG, "UUID:" + uuid);
        return uuid;
    }

}
