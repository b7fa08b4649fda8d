/*
 * Pairs a channel id with a viewer count held as a string and parcels them in a fixed order,
 * channelID and then watch.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanCurrentWatchNumber extends BaseBean {

    public static final Parcelable.Creator<BeanCurrentWatchNumber> CREATOR = new Parcelable.Creator<BeanCurrentWatchNumber>() {
        @Override
        public BeanCurrentWatchNumber[] newArray(int size) {
            return new BeanCurrentWatchNumber[size];
        }

        @Override
        public BeanCurrentWatchNumber createFromParcel(Parcel in) {
            return new BeanCurrentWatchNumber(in);
        }
    };
    public String channelID;
    /**
     * Kept as text and never parsed here, so callers converting it to a number must handle null or
     * non-numeric values.
     */
    public String watch;

    public BeanCurrentWatchNumber() {
        super();
    }

    /**
     * Reads in the same order that writeToParcel writes.
     */
    public BeanCurrentWatchNumber(Parcel in) {
        super();
        channelID = in.readString();
        watch = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(channelID);
        dest.writeString(watch);
    }
}
