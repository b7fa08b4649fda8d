package com.dalsanex.dvt4.logic.portal.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * Parcelable device record. All eight fields travel as strings, so a field left null is written as
 * null and read back as null.
 */
public class BeanDeviceInfo extends BaseBean {
    //设备信息
    public String devid;
    public String linkid;
    public String loginid;
    public String smartcid;
    public String custid;
    public String serverid;
    public String bindid;//绑定id
    public String ip;//第三方查询绑定ip地址

    /**
     * Android uses this public static CREATOR field to rebuild the bean from a Parcel, so it must
     * keep this name and stay public static.
     */
    public static final Creator<BeanDeviceInfo> CREATOR = new Creator<BeanDeviceInfo>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public BeanDeviceInfo createFromParcel(Parcel source) {
            return new BeanDeviceInfo(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public BeanDeviceInfo[] newArray(int size) {
            return new BeanDeviceInfo[size];
        }
    };

    public BeanDeviceInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field means changing both methods together, or values shift into the wrong
     * fields.
     */
    public BeanDeviceInfo(Parcel source) {
        devid = source.readString();
        linkid = source.readString();
        loginid = source.readString();
        smartcid = source.readString();
        custid = source.readString();
        serverid = source.readString();
        bindid = source.readString();
        ip = source.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or
     *              {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor reads back.
        dest.writeString(devid);
        dest.writeString(linkid);
        dest.writeString(loginid);
        dest.writeString(smartcid);
        dest.writeString(custid);
        dest.writeString(serverid);
        dest.writeString(bindid);
        dest.writeString(ip);
    }
}
