/*
 * Holds a first-level VOD column's id, name, image URL and type as four strings and moves them
 * through Android parcels. writeToParcel and the Parcel constructor use the same order, and
 * CREATOR connects that constructor to Android's unparceling.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 山东VOD一级栏目
 */
public class BeanVodColumnShanDong extends BaseBean {

    public String columnID;
    public String columnName;
    public String imageUrl;
    public String columnType;

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(columnID);
        dest.writeString(columnName);
        dest.writeString(imageUrl);
        dest.writeString(columnType);
    }


    public BeanVodColumnShanDong() {

    }

    /**
     * Each readString consumes the next value written, so the sequence columnID, columnName,
     * imageUrl, columnType must match the writes. A null written in reads back as null.
     */
    public BeanVodColumnShanDong(Parcel source) {
        columnID = source.readString();
        columnName = source.readString();
        imageUrl = source.readString();
        columnType = source.readString();
    }

    public static final Parcelable.Creator<BeanVodColumnShanDong> CREATOR = new Parcelable.Creator<BeanVodColumnShanDong>() {

        @Override
        public BeanVodColumnShanDong[] newArray(int size) {
            return new BeanVodColumnShanDong[size];
        }

        @Override
        public BeanVodColumnShanDong createFromParcel(Parcel in) {
            return new BeanVodColumnShanDong(in);
        }
    };
}
