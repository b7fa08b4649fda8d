/*
 * Parcelable holder for one card number string; CREATOR rebuilds it from a Parcel through the
 * Parcel constructor.
 */
package com.dalsanex.dvt4.logic.xa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanCardNo extends BaseBean {
    public String cardno;

    public static final Parcelable.Creator<BeanCardNo> CREATOR = new Parcelable.Creator<BeanCardNo>() {
        @Override
        public BeanCardNo[] newArray(int size) {
            return new BeanCardNo[size];
        }

        @Override
        public BeanCardNo createFromParcel(Parcel source) {
            return new BeanCardNo(source);
        }
    };

    public BeanCardNo() {

    }

    public BeanCardNo(Parcel source) {
        // Reads the single string that writeToParcel writes. super.writeToParcel is not called
        // there, so only cardno crosses the parcel, and the two methods must stay in step.
        this.cardno = source.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardno);
    }
}
