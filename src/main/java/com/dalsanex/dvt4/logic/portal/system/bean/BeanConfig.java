/*
 * Holds the box's configuration: several service URLs, a check switch, an Android config string,
 * and limit and ad values kept as strings with built-in defaults. writeToParcel and the Parcel
 * constructor handle the eleven instance strings in the same order; the static configMAP is not
 * part of that stream.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.HashMap;

/**
 * 描述：白盒系统配置信息
 */
public class BeanConfig extends BaseBean {
    /**
     * Static, so one map is shared by every BeanConfig in the process, and its contents are not
     * carried when a bean is parceled.
     */
    public static HashMap<String, String> configMAP = new HashMap<>();

    public String vodUrl;
    public String liveUrl;
    public String photoUrl;
    public String payUrl;
    public String checkSwitch;
    public String androidConfig;
    /**
     * These initial values hold only for instances made by the no-argument constructor; the Parcel
     * constructor replaces each one, so a null written for maxDay, say, comes back as null rather
     * than "7".
     */
    public String drmUrl = "";
    public String maxDay = "7";
    public String maxTimeShift = "14400";
    public String adDuration = "5";
    public String adRefresh = "900";

    public static final Parcelable.Creator<BeanConfig> CREATOR = new Parcelable.Creator<BeanConfig>() {
        @Override
        public BeanConfig[] newArray(int size) {
            return new BeanConfig[size];
        }

        @Override
        public BeanConfig createFromParcel(Parcel parcel) {
            return new BeanConfig(parcel);
        }
    };

    public BeanConfig() {
        super();
    }

    public BeanConfig(Parcel parcel) {
        vodUrl = parcel.readString();
        liveUrl = parcel.readString();
        photoUrl = parcel.readString();
        payUrl = parcel.readString();
        checkSwitch = parcel.readString();
        androidConfig = parcel.readString();
        drmUrl = parcel.readString();
        maxDay = parcel.readString();
        maxTimeShift = parcel.readString();
        adDuration = parcel.readString();
        adRefresh = parcel.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(vodUrl);
        parcel.writeString(liveUrl);
        parcel.writeString(photoUrl);
        parcel.writeString(payUrl);
        parcel.writeString(checkSwitch);
        parcel.writeString(androidConfig);
        parcel.writeString(drmUrl);
        parcel.writeString(maxDay);
        parcel.writeString(maxTimeShift);
        parcel.writeString(adDuration);
        parcel.writeString(adRefresh);
    }
}// end class
