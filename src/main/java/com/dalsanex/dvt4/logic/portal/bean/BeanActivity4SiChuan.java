/*
 * Parcelable bean with four string fields for an activity entry. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

@SuppressWarnings("all")
public class BeanActivity4SiChuan extends BaseBean {

    public String imageUrl;
    public String name;
    public String targetUrl;
    public String type;

    public BeanActivity4SiChuan() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is imageUrl, name, targetUrl, type; the Parcel constructor reads them back in
        // exactly this order.
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeString(this.targetUrl);
        dest.writeString(this.type);
    }

    /**
     * Reading in a different order would swap values between fields, because the parcel stores no
     * field names.
     */
    public BeanActivity4SiChuan(Parcel in) {
        this.imageUrl = in.readString();
        this.name = in.readString();
        this.targetUrl = in.readString();
        this.type = in.readString();
    }

    /**
     * Android calls this to rebuild single beans and arrays of beans from a parcel.
     */
    public static final Creator<BeanActivity4SiChuan> CREATOR = new Creator<BeanActivity4SiChuan>() {
        @Override
        public BeanActivity4SiChuan createFromParcel(Parcel source) {
            return new BeanActivity4SiChuan(source);
        }

        @Override
        public BeanActivity4SiChuan[] newArray(int size) {
            return new BeanActivity4SiChuan[size];
        }
    };
}
