/*
 * Wraps a single channel id string, limitingChannelId, so it can be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor each touch only that one string, and CREATOR
 * links unparceling to the constructor.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLimitingChannelId extends BaseBean {
    public String limitingChannelId;

    public static final Parcelable.Creator<BeanLimitingChannelId> CREATOR = new Parcelable.Creator<BeanLimitingChannelId>() {
        @Override
        public BeanLimitingChannelId[] newArray(int size) {
            return new BeanLimitingChannelId[size];
        }

        @Override
        public BeanLimitingChannelId createFromParcel(Parcel in) {
            return new BeanLimitingChannelId(in);
        }
    };

    public BeanLimitingChannelId() {
    }

    /**
     * A null id written by writeToParcel reads back as null; no default is substituted.
     */
    public BeanLimitingChannelId(Parcel in) {
        this.limitingChannelId = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.limitingChannelId);
    }
}
