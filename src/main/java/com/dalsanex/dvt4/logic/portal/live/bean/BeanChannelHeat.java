/*
 * Holds a channel's ID, name and heat value as strings and parcels them in that order; the Parcel
 * constructor reads them back the same way, and CREATOR delegates to it.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanChannelHeat extends BaseBean {

    public String channelID;
    public String channelName;
    public String heat;

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * This order is the wire format: since all three fields are strings, swapping two writes would
     * swap those fields on read without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelID);
        dest.writeString(this.channelName);
        dest.writeString(this.heat);
    }

    public BeanChannelHeat() {
    }

    public BeanChannelHeat(Parcel in) {
        this.channelID = in.readString();
        this.channelName = in.readString();
        this.heat = in.readString();
    }

    public static final Parcelable.Creator<BeanChannelHeat> CREATOR = new Parcelable.Creator<BeanChannelHeat>() {
        @Override
        public BeanChannelHeat createFromParcel(Parcel source) {
            return new BeanChannelHeat(source);
        }

        @Override
        public BeanChannelHeat[] newArray(int size) {
            return new BeanChannelHeat[size];
        }
    };
}
