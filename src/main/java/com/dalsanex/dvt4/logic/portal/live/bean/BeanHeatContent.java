/*
 * Holds one heat-ranking program entry as nine strings (channel, program name, times and dates)
 * and moves it through an Android Parcel. writeToParcel and the Parcel constructor share one fixed
 * field order, from channelId first to parentDate last, so adding or moving a field means editing
 * both in step. BeanHeatRecommendation carries lists of these entries.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanHeatContent extends BaseBean {
    public String channelId;
    public String channelImgUrl;
    public String channelName;
    public String endTime;
    public String epgId;
    public String heatDate;
    public String programName;
    public String startTime;
    public String parentDate;


    public static final Parcelable.Creator<BeanHeatContent> CREATOR = new Parcelable.Creator<BeanHeatContent>() {
        @Override
        public BeanHeatContent[] newArray(int size) {
            return new BeanHeatContent[size];
        }

        @Override
        public BeanHeatContent createFromParcel(Parcel in) {
            return new BeanHeatContent(in);
        }
    };

    public BeanHeatContent() {
    }

    /**
     * Each readString consumes the next string in the parcel. Because every field is a string,
     * swapping two reads such as endTime and epgId raises no error; the values just land in each
     * other's fields.
     */
    public BeanHeatContent(Parcel in) {
        this.channelId = in.readString();
        this.channelImgUrl = in.readString();
        this.channelName = in.readString();
        this.endTime = in.readString();
        this.epgId = in.readString();
        this.heatDate = in.readString();
        this.programName = in.readString();
        this.startTime = in.readString();
        this.parentDate = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * flags is ignored and every field is written. A null field is written as a null-string marker
     * and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeString(this.channelImgUrl);
        dest.writeString(this.channelName);
        dest.writeString(this.endTime);
        dest.writeString(this.epgId);
        dest.writeString(this.heatDate);
        dest.writeString(this.programName);
        dest.writeString(this.startTime);
        dest.writeString(this.parentDate);
    }
}
