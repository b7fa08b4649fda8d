/*
 * Keeps one process-wide list of discovered DLNA devices keyed by IP address, plus the device the
 * user selected. Discovery code such as MatchReceiverUtil calls addDevice, which updates the name
 * and type of an entry with the same IP or else appends a new one, so each IP normally appears
 * once. reset empties the list, and in the ShanXi build selecting a device also moves it to the
 * front of the list.
 */
package com.dalsanex.dvt4.stb;

import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class DlnaDeviceManager {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed manager.
     */
    private static volatile DlnaDeviceManager instance;

    private DlnaDeviceInfo mSelectedDevice;

    private volatile List<DlnaDeviceInfo> mList;

    private DlnaDeviceManager() {
        mList = new ArrayList<>();
    }

    public static DlnaDeviceManager getInstance() {

        if (instance == null) {
            synchronized (DlnaDeviceManager.class) {
                // Rechecked under the lock because two threads may both have seen null above, and
                // only the first of them should create the instance.
                if (instance == null) {
                    instance = new DlnaDeviceManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
        if (mList != null) {
            mList.clear();
        }
    }

    public void addDevice(String deviceName, String ip) {
        if (mList != null && mList.size() > 0) {
            for (DlnaDeviceInfo info : mList) {
                if (info.getIp().equals(ip)) {
                    info.setDeviceName(deviceName);
                    return;
                }
            }
        }

        DlnaDeviceInfo info = new DlnaDeviceInfo(deviceName, ip);
        mList.add(info);
    }

    public void addDevice(String deviceName, String ip, String deviceType) {
        if (mList != null && mList.size() > 0) {
            for (DlnaDeviceInfo info : mList) {
                if (info.getIp().equals(ip)) {
                    info.setDeviceName(deviceName);
                    info.setDeviceType(deviceType);
                    return;
                }
            }
        }

        DlnaDeviceInfo info = new DlnaDeviceInfo(deviceName, ip, deviceType);
        mList.add(info);
    }

    /**
     * deviceID is stored only when a new entry is created; an entry matched by IP keeps its old
     * ID. In the GuangDong build any existing entry makes this call return early, so only the
     * first device reported through this overload is kept.
     */
    public void addDevice(String deviceName, String ip, String deviceType, String deviceID) {
        if (AppConfig.isGuangDongApp) {
            if (mList != null && mList.size() > 0) {
                return;
            }

        } else {
            if (mList != null && mList.size() > 0) {
                for (DlnaDeviceInfo info : mList) {
                    if (info.getIp().equals(ip)) {
                        info.setDeviceName(deviceName);
                        info.setDeviceType(deviceType);
                        return;
                    }
                }
            }
        }


        DlnaDeviceInfo info = new DlnaDeviceInfo(deviceName, ip, deviceType, deviceID);
        mList.add(info);
    }

    public DlnaDeviceInfo getmSelectedDevice() {
        return mSelectedDevice;
    }

    public void setmSelectedDevice(DlnaDeviceInfo mSelectedDevice) {
        this.mSelectedDevice = mSelectedDevice;
        if (AppConfig.isShanXiApp){
            if (mList != null){
                for (DlnaDeviceInfo info : mList) {
                    if (info.getIp().equals(mSelectedDevice.getIp())) {
                        // Break right after removing, since continuing a for-each over a list that
                        // was just changed would throw ConcurrentModificationException.
                        mList.remove(info);
                        break;
                    }
                }
                // Example: [A at ip1, B at ip2] with B' at ip2 selected becomes [B', A], so the
                // selected device is listed first.
                mList.add(0, mSelectedDevice);
            }
        }

    }

    public List<DlnaDeviceInfo> getmList() {
        if (mList != null)
            ;
        return mList;
    }

    public void setmList(List<DlnaDeviceInfo> mList) {
        this.mList = mList;
    }
}
