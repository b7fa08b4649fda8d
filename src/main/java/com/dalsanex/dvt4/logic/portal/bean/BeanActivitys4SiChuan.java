/*
 * Parcelable wrapper for a list of BeanActivity4SiChuan entries. The whole list is written and
 * read as one value.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

import java.util.ArrayList;

@SuppressWarnings("all")
public class BeanActivitys4SiChuan extends BaseBean {

    public ArrayList<BeanActivity4SiChuan> activitys;

    public BeanActivitys4SiChuan() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each Parcelable element together with its class name; a null list is
        // written as a marker and reads back as null.
        dest.writeList(this.activitys);
    }

    public BeanActivitys4SiChuan(Parcel in) {
        // The class loader lets the parcel find BeanActivity4SiChuan and its CREATOR when
        // rebuilding each element.
        this.activitys = in.readArrayList(BeanActivity4SiChuan.class.getClassLoader());
    }

    public static final Creator<BeanActivitys4SiChuan> CREATOR = new Creator<BeanActivitys4SiChuan>() {
        @Override
        public BeanActivitys4SiChuan createFromParcel(Parcel source) {
            return new BeanActivitys4SiChuan(source);
        }

        @Override
        public BeanActivitys4SiChuan[] newArray(int size) {
            return new BeanActivitys4SiChuan[size];
        }
    };
}
