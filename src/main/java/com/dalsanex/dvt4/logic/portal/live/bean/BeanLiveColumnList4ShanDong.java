/*
 * Holds one live column entry (id, name, image URL and type, all strings) and parcels it in that
 * order.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * All four fields are written and read as plain strings in declaration order. columnType therefore
 * stays text here, and nothing in this class checks or parses it.
 */
public class BeanLiveColumnList4ShanDong extends BaseBean {
    public String columnID;
    public String columnName;
    public String imageUrl;
    public String columnType;

    public static final Parcelable.Creator<BeanLiveColumnList4ShanDong> CREATOR = new Parcelable.Creator<BeanLiveColumnList4ShanDong>() {
        @Override
        public BeanLiveColumnList4ShanDong[] newArray(int size) {
            return new BeanLiveColumnList4ShanDong[size];
        }

        @Override
        public BeanLiveColumnList4ShanDong createFromParcel(Parcel in) {
            return new BeanLiveColumnList4ShanDong(in);
        }
    };

    public BeanLiveColumnList4ShanDong() {
    }

    /**
     * Reads columnID, columnName, imageUrl and columnType in the sequence writeToParcel uses.
     * Inserting a field in one method but not the other shifts every later value.
     */
    public BeanLiveColumnList4ShanDong(Parcel in) {
        this.columnID = in.readString();
        this.columnName = in.readString();
        this.imageUrl = in.readString();
        this.columnType = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnID);
        dest.writeString(this.columnName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.columnType);
    }
}
