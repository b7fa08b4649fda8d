/*
 * Holds one city's name and its county entries. It is one level of the location tree in
 * BeanPayLocation. The name and the list of BeanPayCounty are parcelled together, with the list
 * carried through writeList and readArrayList.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 在线充值中的设备所属的市级地区
 */
public class BeanPayCity extends BaseBean {
    //市级名称
    public String payCityName;
    //该市级所包含的区县详细信息
    public ArrayList<BeanPayCounty> allPayCounties;

    public BeanPayCity() {
    }

    public BeanPayCity(Parcel in) {
        payCityName = in.readString();
        // The BeanPayCounty class loader lets readArrayList find that class's CREATOR for each
        // county written by writeList.
        allPayCounties = in.readArrayList(BeanPayCounty.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payCityName);
        // Must stay after the name string, since the constructor reads the name first.
        dest.writeList(allPayCounties);
    }

    public static final Parcelable.Creator<BeanPayCity> CREATOR = new Parcelable.Creator<BeanPayCity>() {
        @Override
        public BeanPayCity[] newArray(int size) {
            return new BeanPayCity[size];
        }

        @Override
        public BeanPayCity createFromParcel(Parcel source) {
            return new BeanPayCity(source);
        }
    };
}
