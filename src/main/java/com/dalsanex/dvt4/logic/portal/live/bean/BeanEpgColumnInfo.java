/*
 * Carries one EPG column record of three strings and lets an Android Parcel pass it between
 * components. The Parcel constructor reads the fields in the exact order that writeToParcel writes
 * them, and CREATOR routes unparceling to that constructor.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanEpgColumnInfo extends BaseBean {
    public String columnName;
    public String id;
    public String sort;

    /**
     * The Parcel framework looks up this field to rebuild the object: createFromParcel hands the
     * parcel to the Parcel constructor, and newArray returns an array of the requested size filled
     * with nulls.
     */
    public static final Parcelable.Creator<BeanEpgColumnInfo> CREATOR = new Parcelable.Creator<BeanEpgColumnInfo>() {
        @Override
        public BeanEpgColumnInfo[] newArray(int size) {
            return new BeanEpgColumnInfo[size];
        }

        @Override
        public BeanEpgColumnInfo createFromParcel(Parcel in) {
            return new BeanEpgColumnInfo(in);
        }
    };

    public BeanEpgColumnInfo() {
    }

    public BeanEpgColumnInfo(Parcel in) {
        this.columnName = in.readString();
        this.id = in.readString();
        this.sort = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnName);
        dest.writeString(this.id);
        dest.writeString(this.sort);
    }


}
