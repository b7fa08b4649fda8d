/*
 * Carries a channel's current and next programme as nine strings: the channel id plus a name,
 * description, start time and end time for each programme. It moves them across Parcel boundaries.
 * Times stay as strings, and nothing here parses or orders them, so an end before a start passes
 * through unchanged. The Parcel constructor and writeToParcel share one positional order that must
 * be kept in step.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanCurrentEPGInfo extends BaseBean {

    public static final Parcelable.Creator<BeanCurrentEPGInfo> CREATOR = new Parcelable.Creator<BeanCurrentEPGInfo>() {
        @Override
        public BeanCurrentEPGInfo[] newArray(int size) {
            return new BeanCurrentEPGInfo[size];
        }

        @Override
        public BeanCurrentEPGInfo createFromParcel(Parcel in) {
            return new BeanCurrentEPGInfo(in);
        }
    };
    public String channelID;
    public String currentProgramName;
    public String currentProgramDes;
    public String currentStartTime;
    public String currentEndTime;
    public String nextProgramName;
    public String nextProgramDes;
    public String nextStartTime;
    public String nextEndTime;

    /**
     * Leaves all nine fields null.
     */
    public BeanCurrentEPGInfo() {
        super();
    }

    /**
     * Reads the nine strings in writeToParcel's order; any null that was written comes back as
     * null.
     */
    public BeanCurrentEPGInfo(Parcel in) {
        super();
        this.channelID = in.readString();
        this.currentProgramName = in.readString();
        this.currentProgramDes = in.readString();
        this.currentStartTime = in.readString();
        this.currentEndTime = in.readString();
        this.nextProgramName = in.readString();
        this.nextProgramDes = in.readString();
        this.nextStartTime = in.readString();
        this.nextEndTime = in.readString();
    }


    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(channelID);
        dest.writeString(currentProgramName);
        dest.writeString(currentProgramDes);
        dest.writeString(currentStartTime);
        dest.writeString(currentEndTime);
        dest.writeString(nextProgramName);
        dest.writeString(nextProgramDes);
        dest.writeString(nextStartTime);
        dest.writeString(nextEndTime);
    }

}
