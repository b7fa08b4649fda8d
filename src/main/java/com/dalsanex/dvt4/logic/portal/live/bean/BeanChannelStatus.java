/*
 * Pairs a channel id with a status string and parcels the two in a fixed order, channelID first
 * and then status.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanChannelStatus extends BaseBean {

    public static final Parcelable.Creator<BeanChannelStatus> CREATOR = new Parcelable.Creator<BeanChannelStatus>() {
        @Override
        public BeanChannelStatus[] newArray(int size) {
            return new BeanChannelStatus[size];
        }

        @Override
        public BeanChannelStatus createFromParcel(Parcel in) {
            return new BeanChannelStatus(in);
        }
    };
    public String channelID;
    public String status;

    public BeanChannelStatus() {
        super();
    }

    /**
     * Reads channelID and then status, the same order writeToParcel writes them; swapping either
     * side silently exchanges the two values.
     */
    public BeanChannelStatus(Parcel in) {
        super();
        channelID = in.readString();
        status = in.readString();
    }

    /**
     * Reports BaseBean's value unchanged.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(channelID);
        dest.writeString(status);
    }

}
