/*
 * Holds a single payment service URL and carries it through a Parcel as one string.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanPayServiceUrl extends BaseBean {

    /**
     * Stored without any check; a null written to the Parcel reads back as null.
     */
    public String payServiceUrl;

    public BeanPayServiceUrl() {
    }

    /**
     * Reads the one string writeToParcel writes. Adding a field means adding it at the same
     * position on both sides.
     */
    public BeanPayServiceUrl(Parcel source) {
        this.payServiceUrl = source.readString();
    }

    public static final Creator<BeanPayServiceUrl> CREATOR = new Creator<BeanPayServiceUrl>() {
        @Override
        public BeanPayServiceUrl[] newArray(int size) {
            return new BeanPayServiceUrl[size];
        }

        @Override
        public BeanPayServiceUrl createFromParcel(Parcel source) {
            return new BeanPayServiceUrl(source);
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payServiceUrl);
    }
}
