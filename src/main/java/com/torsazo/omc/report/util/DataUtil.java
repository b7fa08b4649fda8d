/*
 * Wraps one private SharedPreferences file behind named getters and setters for report data,
 * lifecycle timestamps, the last version name and a device UUID. init must be called to attach the
 * file. The helpers check the handle for null, so before init, reads return their defaults (empty
 * string, 0, false) and writes return false without storing. Writes use commit, which writes
 * synchronously and returns whether it succeeded. The single instance is shared by DBManager and
 * DeviceIdUtils.
 */
package com.torsazo.omc.report.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 自定义SharedPreferences信息处理工具类
 * <p>
 * 通常可以用来存储一些轻量级数据
 */
public class DataUtil {

    /***SharedPreferences文件名*/
    private static final String TORSAZO = "torsazo.omc.report";
    /***保存问题数据的KEY*/
    private static final String CRASH_DATA = "data.crash";
    private static final String INSTALL_TIME = "time.install";
    private static final String THIS_ONLINE_TIME = "time.this.online";
    private static final String LAST_ONLINE_TIME = "time.last.online";
    private static final String LAST_STARTUP_TIME = "time.last.startup";

    private static final String THIS_UPDATE_TIME = "time.update";
    private static final String LAST_VERSION_NAME = "last.version.name";

    private static final String UUID_KEY = "device.uuid";

    /**
     * Null until init runs; the guards in the helpers depend on that.
     */
    private SharedPreferences mSharedPreferences;

    private DataUtil() {

    }

    public static DataUtil getInstance() {
        return DataUtil.Holder.INSTANCE;
    }

    /**
     * May be called again. Each call replaces the handle, and DeviceIdUtils.getUUID calls it every
     * time.
     */
    public void init(Context mContext) {
        mSharedPreferences = mContext.getSharedPreferences(
                TORSAZO,
                Context.MODE_PRIVATE
        );
    }

    /********外部（SDK）所需的数据*******/

    /**
     * 获取问题数据
     */
    public String getCrashData() {
        return getString(CRASH_DATA);
    }

    /**
     * 设置问题数据
     */
    public boolean setCrashData(String str) {
        return putString(CRASH_DATA, str);
    }

    /**
     * 是否是第一次初始化
     */
    public boolean isFirstStart() {
        // Returns true until an install time has been stored. Unlike the other accessors, this
        // reads the field without a null check, so init must come first.
        return !mSharedPreferences.contains(INSTALL_TIME);
    }

    /**
     * app安装的时间
     */
    public long getInstallTime() {
        // Returns 0 when no install time is stored or init has not run.
        return getLong(INSTALL_TIME);
    }

    public boolean setInstallTime(long install_time) {
        return putLong(INSTALL_TIME, install_time);
    }

    /**
     * 本次进入app时间
     */
    public long getThisOnlineTime() {
        return getLong(THIS_ONLINE_TIME);
    }

    public boolean setThisOnlineTime(long this_online_time) {
        return putLong(THIS_ONLINE_TIME, this_online_time);
    }

    /**
     * 上次进入app时间
     */
    public long getLastOnlineTime() {
        return getLong(LAST_ONLINE_TIME);
    }

    public boolean setLastOnlineTime(long last_online_time) {
        return putLong(LAST_ONLINE_TIME, last_online_time);
    }

    /**
     * 上次app启动时间
     */
    public long getLastStartupTime() {
        return getLong(LAST_STARTUP_TIME);
    }

    public boolean setLastStartupTime(long last_startup_time) {
        return putLong(LAST_STARTUP_TIME, last_startup_time);
    }

    /**
     * 升级时间
     */
    public long getUpdateTime() {
        return getLong(THIS_UPDATE_TIME);
    }

    public boolean setUpdateTime(long update_time) {
        return putLong(THIS_UPDATE_TIME, update_time);
    }

    /**
     * 获取上次版本名称
     */
    public String getLastVersionName() {
        // Falls back to "unknown" when nothing was stored or init has not run.
        return getString(LAST_VERSION_NAME, "unknown");
    }

    public boolean setLastVersionName(String lastVersionName) {
        return putString(LAST_VERSION_NAME, lastVersionName);
    }

    /**
     * 获取UUID
     */
    public String getUUID() {
        return getString(UUID_KEY);
    }

    public boolean setUUID(String uuid) {
        return putString(UUID_KEY, uuid);
    }

    /********数据转换辅助方法*******/

    private boolean putString(String name, String value) {
        // commit blocks until the write finishes. false means either no init or a failed write.
        return null != mSharedPreferences ? mSharedPreferences
                .edit().putString(name, value).commit() : false;
    }

    private String getString(String name, String defaults) {
        return null != mSharedPreferences ? mSharedPreferences
                .getString(name, defaults) : defaults;
    }

    private String getString(String name) {
        return getString(name, "");
    }

    private boolean putInt(String name, int value) {
        return null != mSharedPreferences ? mSharedPreferences
                .edit().putInt(name, value).commit() : false;
    }

    private int getInt(String name, int defaults) {
        return null != mSharedPreferences ? mSharedPreferences
                .getInt(name, defaults) : defaults;
    }

    private int getInt(String name) {
        return getInt(name, 0);
    }

    private boolean putLong(String name, long value) {
        return null != mSharedPreferences ? mSharedPreferences
                .edit().putLong(name, value).commit() : false;
    }

    private long getLong(String name, long defaults) {
        return null != mSharedPreferences ? mSharedPreferences
                .getLong(name, defaults) : defaults;
    }

    private long getLong(String name) {
        return getLong(name, 0);
    }

    private boolean putBoolean(String name, boolean value) {
        return null != mSharedPreferences ? mSharedPreferences
                .edit().putBoolean(name, value).commit() : false;
    }

    private boolean getBoolean(String name, boolean defaults) {
        return null != mSharedPreferences ? mSharedPreferences
                .getBoolean(name, defaults) : defaults;
    }

    private boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    /**
     * Removes every key in the file, including the crash data and the UUID. With no storage
     * attached, it reports true.
     */
    public boolean clear() {
        return null != mSharedPreferences ? mSharedPreferences
                .edit().clear().commit() : true;
    }

    private static class Holder {
        /**
         * The JVM initialises this once, when Holder is first touched by getInstance, even if
         * first calls arrive concurrently.
         */
        private static final DataUtil INSTANCE = new DataUtil();
    }


}
