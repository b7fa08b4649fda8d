/*
 * Carries one live channel's descriptive and tuning fields and moves them across Android Parcels.
 * writeToParcel writes the three DPrivateUrl fields first, then the strings and the single int
 * charges, and channelName last. The Parcel constructor reads them back in exactly that sequence,
 * and CREATOR calls that constructor to rebuild instances or allocates arrays. A field that is
 * added or reordered must be changed in both methods in the same way, or every later field is read
 * from the wrong slot.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

public class BeanCategoryID extends BaseBean {

    public String channelName;
    public DPrivateUrl channelUrl;
    public DPrivateUrl timeshiftUrl;
    public DPrivateUrl imageUrl;
    public String channelDes;
    public String freq;
    public String tsID;
    public String serviceID;
    public String modulation;
    public String symbolRate;
    public String programNumber;
    public String videoPID;
    public String audioPID;
    public String rank;
    public String hdFlag;
    public int charges;
    public String liveRealImg;
    public String otherInfo;
    public String timeshiftEnable;
    public String realTimeViewerNum;
    public String totalViewerNum;
    public String showViewerType;

    /**
     * Delegates to BaseBean, so any special content flags come from there.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * The URL objects are written as nested Parcelables, so a null one is stored as a null marker
     * and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.channelUrl, flags);
        dest.writeParcelable(this.timeshiftUrl, flags);
        dest.writeParcelable(this.imageUrl, flags);
        dest.writeString(this.channelDes);
        dest.writeString(this.freq);
        dest.writeString(this.tsID);
        dest.writeString(this.serviceID);
        dest.writeString(this.modulation);
        dest.writeString(this.symbolRate);
        dest.writeString(this.programNumber);
        dest.writeString(this.videoPID);
        dest.writeString(this.audioPID);
        dest.writeString(this.rank);
        dest.writeString(this.hdFlag);
        dest.writeInt(this.charges);
        dest.writeString(this.liveRealImg);
        dest.writeString(this.otherInfo);
        dest.writeString(this.timeshiftEnable);
        dest.writeString(this.realTimeViewerNum);
        dest.writeString(this.totalViewerNum);
        dest.writeString(this.showViewerType);
        // channelName is written last even though it is declared first, and the constructor reads
        // it last to match.
        dest.writeString(this.channelName);
    }

    public BeanCategoryID() {
    }

    /**
     * Reads values in write order and passes DPrivateUrl's class loader so that the nested
     * Parcelables can be instantiated.
     */
    public BeanCategoryID(Parcel in) {
        this.channelUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        this.timeshiftUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        this.imageUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        this.channelDes = in.readString();
        this.freq = in.readString();
        this.tsID = in.readString();
        this.serviceID = in.readString();
        this.modulation = in.readString();
        this.symbolRate = in.readString();
        this.programNumber = in.readString();
        this.videoPID = in.readString();
        this.audioPID = in.readString();
        this.rank = in.readString();
        this.hdFlag = in.readString();
        // charges is the only int, so this readInt must line up with the writeInt in
        // writeToParcel.
        this.charges = in.readInt();
        this.liveRealImg = in.readString();
        this.otherInfo = in.readString();
        this.timeshiftEnable = in.readString();
        this.realTimeViewerNum = in.readString();
        this.totalViewerNum = in.readString();
        this.showViewerType = in.readString();
        this.channelName = in.readString();
    }

    /**
     * Required by Parcelable for unmarshalling; newArray only allocates, leaving every element
     * null.
     */
    public static final Parcelable.Creator<BeanCategoryID> CREATOR = new Parcelable.Creator<BeanCategoryID>() {
        @Override
        public BeanCategoryID createFromParcel(Parcel source) {
            return new BeanCategoryID(source);
        }

        @Override
        public BeanCategoryID[] newArray(int size) {
            return new BeanCategoryID[size];
        }
    };
}
