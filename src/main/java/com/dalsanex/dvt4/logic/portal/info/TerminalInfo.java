/*
 * Supplies terminal identity for portal requests. getSerialNo returns the CA card number when
 * terminalType is "8" and the device ID otherwise, and falls back to a default UUID if either
 * lookup throws. The no-argument overload uses the application-wide context. getNativePhoneNumber
 * reads the line number from the shared telephonyManager field, which must be assigned before it
 * is called.
 */
package com.dalsanex.dvt4.logic.portal.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;

import timber.log.Timber;

/**
 * 机卡配置信息 ClassName: TerminalInfo
 */
public class TerminalInfo {
    private final static String TAG = "TerminalInfo";
    /**
     * 终端类型编号，为 8 时使用 CA 卡号，否则使用设备ID
     */
    public static String terminalType = AppConfig.PLATFORM_TYPE;

    /**
     * 终端版本
     */
    public final static String TERMINAL_VERSION = "030101";

    /**
     * 广东终端版本
     */
    public final static String TERMINAL_VERSION_GUANGDONG = "030104";

    /**
     * 电话管理器
     */
    public static TelephonyManager telephonyManager;

    /**
     * 机卡序列号
     */
    public static String getSerialNo(Context mContext) {
        String serial = null;
        try {
            // Comparing from the constant side means a null terminalType takes the device ID
            // branch instead of throwing.
            if ("8".equals(TerminalInfo.terminalType)) {
                serial = AndroidSystem.getCaNo(mContext);
            } else {
                serial = AndroidSystem.getDeviceID(mContext);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
            // 获取失败时使用默认UUID
            return AndroidSystem.getDefaultUUID(mContext);
        }
        // The result can still be null if the chosen lookup returns null without throwing, since
        // the UUID fallback covers only exceptions.
        return serial;
    }
    /**
     * 机卡序列号
     */
    public static String getSerialNo() {
        return getSerialNo(ApplicationManager.instance);
    }
    /**
     * 用户手机号
     * 
     */
    public static String getNativePhoneNumber() {
        // Throws NullPointerException if telephonyManager was never assigned.
        return telephonyManager.getLine1Number();
    }
}
