/*
 * Wraps a single serialNo string so it can travel in an Android Parcel or Bundle.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanSerialNo extends BaseBean {
    public String serialNo;

    public BeanSerialNo() {

    }

    public BeanSerialNo(Parcel parcel) {
        serialNo = parcel.readString();
    }

    public int describeContents() {
        return super.describeContents();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null serialNo is written as a null string, and readString returns it as null in the
        // Parcel constructor, so readers must allow for null.
        dest.writeString(serialNo);
    }

    public static final Parcelable.Creator<BeanSerialNo> CREATOR = new Creator<BeanSerialNo>() {

        public BeanSerialNo[] newArray(int size) {
            return new BeanSerialNo[size];
        }

        public BeanSerialNo createFromParcel(Parcel source) {
            return new BeanSerialNo(source);
        }
    };
}
