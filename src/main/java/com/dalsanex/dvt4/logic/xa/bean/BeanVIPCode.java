/*
 * Parcelable holder for a product code and a VIP code; CREATOR rebuilds it from a Parcel through
 * the Parcel constructor.
 */
package com.dalsanex.dvt4.logic.xa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanVIPCode extends BaseBean {
    public String pcode;
    public String vipcode;

    public static final Parcelable.Creator<BeanVIPCode> CREATOR = new Parcelable.Creator<BeanVIPCode>() {
        @Override
        public BeanVIPCode[] newArray(int size) {
            return new BeanVIPCode[size];
        }

        @Override
        public BeanVIPCode createFromParcel(Parcel source) {
            return new BeanVIPCode(source);
        }
    };

    public BeanVIPCode() {

    }

    public BeanVIPCode(Parcel source) {
        // Reads pcode and then vipcode, in the order writeToParcel writes them; swapping the order
        // on either side would swap the two values.
        this.pcode = source.readString();
        this.vipcode = source.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two strings are written; super.writeToParcel is not called.
        dest.writeString(this.pcode);
        dest.writeString(this.vipcode);
    }
}
