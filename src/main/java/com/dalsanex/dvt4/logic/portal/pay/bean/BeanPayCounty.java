/*
 * Holds a single county name. It is the leaf of the city and county tree, and it writes and reads
 * that one string in a Parcel.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 在线充值中的设备所在的区县地区
 */
public class BeanPayCounty extends BaseBean {
    //区县名称
    public String payCountyName;

    public BeanPayCounty() {
    }

    /**
     * Reads back the one string that writeToParcel writes.
     */
    public BeanPayCounty(Parcel in) {
        payCountyName = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payCountyName);
    }

    /**
     * BeanPayCity's county list rebuilds its elements through this creator when it reads them from
     * a Parcel.
     */
    public static final Parcelable.Creator<BeanPayCounty> CREATOR = new Parcelable.Creator<BeanPayCounty>() {
        @Override
        public BeanPayCounty[] newArray(int size) {
            return new BeanPayCounty[size];
        }

        @Override
        public BeanPayCounty createFromParcel(Parcel source) {
            return new BeanPayCounty(source);
        }
    };
}
