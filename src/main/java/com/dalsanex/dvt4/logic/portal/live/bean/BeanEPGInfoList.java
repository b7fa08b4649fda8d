/*
 * Describes one programme-guide entry: identifiers, tuning fields, start and end times, series
 * details, a thumbnail path and four DPrivateUrl links. Instances cross Android Parcel boundaries
 * through CREATOR, the Parcel constructor and writeToParcel, which share one positional layout.
 * Instances can also be duplicated with a copy constructor. Equality and hashing rest on a subset
 * of the fields, so two entries can be equal while carrying different links or thumbnail paths.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

public class BeanEPGInfoList extends BaseBean {

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<BeanEPGInfoList> CREATOR = new Parcelable.Creator<BeanEPGInfoList>() {
        @Override
        public BeanEPGInfoList[] newArray(int size) {
            return new BeanEPGInfoList[size];
        }

        @Override
        public BeanEPGInfoList createFromParcel(Parcel in) {
            return new BeanEPGInfoList(in);
        }
    };
    /**
     * The fields are public and mutable. Changing any of the nineteen hashed strings while the
     * entry sits in a hash-based collection changes its hash and strands it there.
     */
    public String programID;
    public String programName;
    public String rank;
    public String programDes;
    public String onetID;
    public String freq;
    public String networkID;
    public String tsID;
    public String serviceID;
    public String startTime;
    public String endTime;
    public String channelName;
    public String epgName;
    public String epgDes;
    public String epgId;
    public String epgSeriesId;
    public String epgSeriesName;
    public String epgSeriesTypeId;
    public String epgSeriesTypeName;
    /**
     * The four DPrivateUrl fields are parceled after all the strings and are left out of equals
     * and hashCode.
     */
    public DPrivateUrl imageUrl;
    public DPrivateUrl historyUrl;
    public DPrivateUrl channelLogoImageUrl;
    public DPrivateUrl epgImageUrl;
    public String thumbnailJsonPath;

    /**
     * Leaves every field null.
     */
    public BeanEPGInfoList() {
        super();
    }

    /**
     * Makes a shallow copy. The strings are immutable, so sharing them is harmless, but the four
     * DPrivateUrl references point at the same objects as src, so a mutation made through either
     * copy is seen by both. For a src of this exact class, the copy is equal to it and hashes the
     * same. A null src throws NullPointerException on the first field access.
     */
    public BeanEPGInfoList(BeanEPGInfoList src) {
        this.programID = src.programID;
        this.programName = src.programName;
        this.rank = src.rank;
        this.programDes = src.programDes;
        this.onetID = src.onetID;
        this.freq = src.freq;
        this.networkID = src.networkID;
        this.tsID = src.tsID;
        this.serviceID = src.serviceID;
        this.startTime = src.startTime;
        this.endTime = src.endTime;
        this.channelName = src.channelName;
        this.epgName = src.epgName;
        this.epgDes = src.epgDes;
        this.epgId = src.epgId;
        this.epgSeriesId = src.epgSeriesId;
        this.epgSeriesName = src.epgSeriesName;
        this.epgSeriesTypeId = src.epgSeriesTypeId;
        this.epgSeriesTypeName = src.epgSeriesTypeName;
        this.imageUrl = src.imageUrl;
        this.historyUrl = src.historyUrl;
        this.channelLogoImageUrl = src.channelLogoImageUrl;
        this.epgImageUrl = src.epgImageUrl;
        this.thumbnailJsonPath = src.thumbnailJsonPath;
    }

    /**
     * Mirrors writeToParcel: twenty strings first, then the four DPrivateUrl values in the same
     * order. Adding a field means adding it at matching positions in both methods.
     */
    public BeanEPGInfoList(Parcel in) {
        super();
        this.programID = in.readString();
        this.programName = in.readString();
        this.rank = in.readString();
        this.programDes = in.readString();
        this.onetID = in.readString();
        this.freq = in.readString();
        this.networkID = in.readString();
        this.tsID = in.readString();
        this.serviceID = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.channelName = in.readString();
        this.epgName = in.readString();
        this.epgDes = in.readString();
        this.epgId = in.readString();
        this.epgSeriesId = in.readString();
        this.epgSeriesName = in.readString();
        this.epgSeriesTypeId = in.readString();
        this.epgSeriesTypeName = in.readString();
        // thumbnailJsonPath is read here, between epgSeriesTypeName and the URLs, to match its
        // write position rather than its declaration position.
        this.thumbnailJsonPath = in.readString();
        // Each readParcelable uses DPrivateUrl's class loader to resolve the nested type, and a
        // null written by writeParcelable comes back as null.
        this.imageUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        this.historyUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        this.channelLogoImageUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        this.epgImageUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
    }


    /**
     * Returns BaseBean's value rather than one derived from these fields.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * flags is passed unchanged to each nested DPrivateUrl write. A null DPrivateUrl is written as
     * a null marker, so the reader gets null back.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(programID);
        dest.writeString(programName);
        dest.writeString(rank);
        dest.writeString(programDes);
        dest.writeString(onetID);
        dest.writeString(freq);
        dest.writeString(networkID);
        dest.writeString(tsID);
        dest.writeString(serviceID);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(channelName);
        dest.writeString(epgName);
        dest.writeString(epgDes);
        dest.writeString(epgId);
        dest.writeString(epgSeriesId);
        dest.writeString(epgSeriesName);
        dest.writeString(epgSeriesTypeId);
        dest.writeString(epgSeriesTypeName);
        dest.writeString(thumbnailJsonPath);
        dest.writeParcelable(imageUrl, flags);
        dest.writeParcelable(historyUrl, flags);
        dest.writeParcelable(channelLogoImageUrl, flags);
        dest.writeParcelable(epgImageUrl, flags);
    }

    /**
     * Compares only the nineteen strings from programID through epgSeriesTypeName, treating two
     * nulls as a match. thumbnailJsonPath and the four DPrivateUrl fields are ignored, so entries
     * that differ only in their images, history link or thumbnail path are equal. The exact
     * getClass test keeps subclass instances unequal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BeanEPGInfoList that = (BeanEPGInfoList) o;

        if (programID != null ? !programID.equals(that.programID) : that.programID != null)
            return false;
        if (programName != null ? !programName.equals(that.programName) : that.programName != null)
            return false;
        if (rank != null ? !rank.equals(that.rank) : that.rank != null) return false;
        if (programDes != null ? !programDes.equals(that.programDes) : that.programDes != null)
            return false;
        if (onetID != null ? !onetID.equals(that.onetID) : that.onetID != null) return false;
        if (freq != null ? !freq.equals(that.freq) : that.freq != null) return false;
        if (networkID != null ? !networkID.equals(that.networkID) : that.networkID != null)
            return false;
        if (tsID != null ? !tsID.equals(that.tsID) : that.tsID != null) return false;
        if (serviceID != null ? !serviceID.equals(that.serviceID) : that.serviceID != null)
            return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null) return false;
        if (channelName != null ? !channelName.equals(that.channelName) : that.channelName != null)
            return false;
        if (epgName != null ? !epgName.equals(that.epgName) : that.epgName != null) return false;
        if (epgDes != null ? !epgDes.equals(that.epgDes) : that.epgDes != null) return false;
        if (epgId != null ? !epgId.equals(that.epgId) : that.epgId != null) return false;
        if (epgSeriesId != null ? !epgSeriesId.equals(that.epgSeriesId) : that.epgSeriesId != null)
            return false;
        if (epgSeriesName != null ? !epgSeriesName.equals(that.epgSeriesName) : that.epgSeriesName != null)
            return false;
        if (epgSeriesTypeId != null ? !epgSeriesTypeId.equals(that.epgSeriesTypeId) : that.epgSeriesTypeId != null)
            return false;
        // The last compared field returns its result directly once all earlier ones match.
        return epgSeriesTypeName != null ? epgSeriesTypeName.equals(that.epgSeriesTypeName) : that.epgSeriesTypeName == null;

    }

    /**
     * Hashes exactly the fields that equals compares, in the same order, so equal entries always
     * get equal hashes. A field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        // Example: with only programID set to "A" (hash 65), the chain multiplies by 31 eighteen
        // more times, giving 65 times 31 to the eighteenth power wrapped into int range. Changing
        // thumbnailJsonPath or any URL leaves the result unchanged.
        int result = programID != null ? programID.hashCode() : 0;
        result = 31 * result + (programName != null ? programName.hashCode() : 0);
        result = 31 * result + (rank != null ? rank.hashCode() : 0);
        result = 31 * result + (programDes != null ? programDes.hashCode() : 0);
        result = 31 * result + (onetID != null ? onetID.hashCode() : 0);
        result = 31 * result + (freq != null ? freq.hashCode() : 0);
        result = 31 * result + (networkID != null ? networkID.hashCode() : 0);
        result = 31 * result + (tsID != null ? tsID.hashCode() : 0);
        result = 31 * result + (serviceID != null ? serviceID.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        result = 31 * result + (epgName != null ? epgName.hashCode() : 0);
        result = 31 * result + (epgDes != null ? epgDes.hashCode() : 0);
        result = 31 * result + (epgId != null ? epgId.hashCode() : 0);
        result = 31 * result + (epgSeriesId != null ? epgSeriesId.hashCode() : 0);
        result = 31 * result + (epgSeriesName != null ? epgSeriesName.hashCode() : 0);
        result = 31 * result + (epgSeriesTypeId != null ? epgSeriesTypeId.hashCode() : 0);
        result = 31 * result + (epgSeriesTypeName != null ? epgSeriesTypeName.hashCode() : 0);
        return result;
    }
}
