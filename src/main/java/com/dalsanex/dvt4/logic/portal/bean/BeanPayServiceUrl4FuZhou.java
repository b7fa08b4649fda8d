/*
 * Parcelable bean holding one URL string for the pay service.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

@SuppressWarnings("all")
public class BeanPayServiceUrl4FuZhou extends BaseBean {

    public String url;

    public BeanPayServiceUrl4FuZhou() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the URL is written, and the Parcel constructor reads exactly one string back.
        dest.writeString(this.url);
    }

    public BeanPayServiceUrl4FuZhou(Parcel in) {
        this.url = in.readString();
    }

    /**
     * Android uses this to rebuild the bean, or an array of it, from a parcel.
     */
    public static final Creator<BeanPayServiceUrl4FuZhou> CREATOR = new Creator<BeanPayServiceUrl4FuZhou>() {
        @Override
        public BeanPayServiceUrl4FuZhou createFromParcel(Parcel source) {
            return new BeanPayServiceUrl4FuZhou(source);
        }

        @Override
        public BeanPayServiceUrl4FuZhou[] newArray(int size) {
            return new BeanPayServiceUrl4FuZhou[size];
        }
    };
}
