/*
 * Describes one hotspot EPG program as ten strings (channel, column, EPG id and name, start and
 * end times, and parentDate) that travel through an Android Parcel. It is the element type of the
 * list in BeanHeatEpgByColumnContent, so each nested entry is written by writeToParcel and rebuilt
 * by CREATOR through the Parcel constructor.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanHotspotEpgContent extends BaseBean {
    public String channelId;
    public String channelName;
    public String columnId;
    public String channelImgUrl;
    public String columnName;
    public String epgEndTime;
    public String epgId;
    public String epgName;
    public String epgStartTime;
    public String parentDate;

    public static final Parcelable.Creator<BeanHotspotEpgContent> CREATOR = new Parcelable.Creator<BeanHotspotEpgContent>() {
        @Override
        public BeanHotspotEpgContent[] newArray(int size) {
            return new BeanHotspotEpgContent[size];
        }

        @Override
        public BeanHotspotEpgContent createFromParcel(Parcel in) {
            return new BeanHotspotEpgContent(in);
        }
    };

    public BeanHotspotEpgContent() {
    }

    /**
     * The field order here must match writeToParcel exactly: channelId, channelName, columnId,
     * channelImgUrl, then columnName through parentDate. Since every field is a string, a mismatch
     * raises no error and only shifts the values into the wrong fields.
     */
    public BeanHotspotEpgContent(Parcel in) {
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.columnId = in.readString();
        this.channelImgUrl = in.readString();
        this.columnName = in.readString();
        this.epgEndTime = in.readString();
        this.epgId = in.readString();
        this.epgName = in.readString();
        this.epgStartTime = in.readString();
        this.parentDate = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Writes the fields in declaration order, the same order the Parcel constructor reads; flags
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.columnId);
        dest.writeString(this.channelImgUrl);
        dest.writeString(this.columnName);
        dest.writeString(this.epgEndTime);
        dest.writeString(this.epgId);
        dest.writeString(this.epgName);
        dest.writeString(this.epgStartTime);
        dest.writeString(this.parentDate);
    }
}
