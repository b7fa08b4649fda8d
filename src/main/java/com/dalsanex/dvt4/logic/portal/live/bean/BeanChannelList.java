/*
 * Holds one live channel's descriptive, tuning and viewing fields as public strings, plus three
 * DPrivateUrl links and a list of category ids, and carries them across Android Parcel boundaries.
 * The Parcel constructor reads exactly the sequence writeToParcel writes, so the two methods form
 * one wire format that must change together. CREATOR is the entry point the platform uses to
 * rebuild an instance from a Parcel. equals and hashCode both use all thirty-four instance fields,
 * so two beans with the same value in every field are interchangeable as map keys or set members.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

import java.util.ArrayList;

public class BeanChannelList extends BaseBean {

    /**
     * These flag values are Strings, not booleans or ints, so callers must compare them with
     * equals. SHOW, PLAY, TIME_SHIFT_ENABLE and SOURCE_CIBN all share the text "1", and their four
     * counterparts share "0", so a raw value alone does not say which flag it belongs to.
     */
    public static final String HIDE = "0";
    public static final String SHOW = "1";

    public static final String PLAY = "1";
    public static final String DO_NOT_PLAY = "0";

    public static final String TIME_SHIFT_DISABLE = "0";
    public static final String TIME_SHIFT_ENABLE = "1";

    public static final String SOURCE_UNKNOWN = "0";
    public static final String SOURCE_CIBN = "1";

    /**
     * Android finds this static field by name when unparceling. createFromParcel hands the Parcel
     * straight to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<BeanChannelList> CREATOR = new Parcelable.Creator<BeanChannelList>() {
        @Override
        public BeanChannelList[] newArray(int size) {
            return new BeanChannelList[size];
        }

        @Override
        public BeanChannelList createFromParcel(Parcel in) {
            return new BeanChannelList(in);
        }
    };
    /**
     * All fields are public and mutable, and every one feeds hashCode. Changing any of them while
     * the bean is stored in a HashSet or used as a HashMap key changes its hash and leaves it
     * unreachable there.
     */
    public String channelID;
    public String channelUniqueId;
    public String channelName;
    /**
     * The DPrivateUrl fields travel as nested Parcelables. They are compared and hashed through
     * DPrivateUrl's own equals and hashCode.
     */
    public DPrivateUrl channelUrl;
    public DPrivateUrl timeshiftUrl;
    public String channelDes;
    public DPrivateUrl imageUrl;
    public String otherInfo;
    public String onetID;
    public String freq;
    public String networkID;
    public String tsID;
    public String serviceID;
    public String modulation;
    public String symbolRate;
    public String programNumber;
    public String videoPID;
    public String audioPID;
    public String Rank;
    public String channelType;
    public String hdFlag;
    public String charges;
    public String liveRealImg;
    public String timeshiftEnable;
    /**
     * This field is declared here but written and read last in the Parcel, after visibility; the
     * wire order follows writeToParcel, not declaration order.
     */
    public String peopleCount;
    /**
     * Parceled with writeList and readArrayList. A null list is written as a null marker and read
     * back as null, while an empty list comes back as a new empty ArrayList.
     */
    public ArrayList<String> categoryIds;
    public String realTimeViewerNum;
    public String totalViewerNum;
    public String showViewerType;
    public String uniqueID;
    public String channelSource;
    public String channelSourceCode;
    public String play;
    public String visibility;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public BeanChannelList() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so a reordered, added or removed read shifts every later field onto the wrong data, without
     * necessarily failing at this point.
     */
    public BeanChannelList(Parcel in) {
        super();
        channelID = in.readString();
        channelUniqueId = in.readString();
        channelName = in.readString();
        // The DPrivateUrl class loader lets readParcelable resolve the nested class recorded in
        // the Parcel. A null written by writeParcelable is read back as null.
        channelUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        timeshiftUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        channelDes = in.readString();
        imageUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        otherInfo = in.readString();
        onetID = in.readString();
        freq = in.readString();
        networkID = in.readString();
        tsID = in.readString();
        serviceID = in.readString();
        modulation = in.readString();
        symbolRate = in.readString();
        programNumber = in.readString();
        videoPID = in.readString();
        audioPID = in.readString();
        Rank = in.readString();
        channelType = in.readString();
        hdFlag = in.readString();
        charges = in.readString();
        liveRealImg = in.readString();
        timeshiftEnable = in.readString();
        // The list elements are read back using the type tags that writeList stored for each of
        // them.
        categoryIds = in.readArrayList(String.class.getClassLoader());
        realTimeViewerNum = in.readString();
        totalViewerNum = in.readString();
        showViewerType = in.readString();
        uniqueID = in.readString();
        channelSource = in.readString();
        channelSourceCode = in.readString();
        play = in.readString();
        visibility = in.readString();
        peopleCount = in.readString();
    }

    /**
     * Returns BaseBean's value rather than computing one from this class's fields.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Every write here has a matching read at the same position in the Parcel constructor. flags
     * is passed unchanged to the nested DPrivateUrl writes.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(channelID);
        dest.writeString(channelUniqueId);
        dest.writeString(channelName);
        dest.writeParcelable(channelUrl, flags);
        dest.writeParcelable(timeshiftUrl, flags);
        dest.writeString(channelDes);
        dest.writeParcelable(imageUrl, flags);
        dest.writeString(otherInfo);
        dest.writeString(onetID);
        dest.writeString(freq);
        dest.writeString(networkID);
        dest.writeString(tsID);
        dest.writeString(serviceID);
        dest.writeString(modulation);
        dest.writeString(symbolRate);
        dest.writeString(programNumber);
        dest.writeString(videoPID);
        dest.writeString(audioPID);
        dest.writeString(Rank);
        dest.writeString(channelType);
        dest.writeString(hdFlag);
        dest.writeString(charges);
        dest.writeString(liveRealImg);
        dest.writeString(timeshiftEnable);
        // Writes the list length and then each element with its type tag, or only a null marker
        // when categoryIds is null.
        dest.writeList(categoryIds);
        dest.writeString(realTimeViewerNum);
        dest.writeString(totalViewerNum);
        dest.writeString(showViewerType);
        dest.writeString(uniqueID);
        dest.writeString(channelSource);
        dest.writeString(channelSourceCode);
        dest.writeString(play);
        dest.writeString(visibility);
        dest.writeString(peopleCount);
    }

    /**
     * Compares values field by field: two nulls match, and a null never matches a non-null value.
     * The exact getClass test means a subclass instance is never equal to a BeanChannelList, which
     * keeps the relation symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BeanChannelList that = (BeanChannelList) o;

        if (channelID != null ? !channelID.equals(that.channelID) : that.channelID != null)
            return false;
        if (channelUniqueId != null ? !channelUniqueId.equals(that.channelUniqueId) : that.channelUniqueId != null)
            return false;
        if (channelName != null ? !channelName.equals(that.channelName) : that.channelName != null)
            return false;
        if (channelUrl != null ? !channelUrl.equals(that.channelUrl) : that.channelUrl != null)
            return false;
        if (timeshiftUrl != null ? !timeshiftUrl.equals(that.timeshiftUrl) : that.timeshiftUrl != null)
            return false;
        if (channelDes != null ? !channelDes.equals(that.channelDes) : that.channelDes != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (otherInfo != null ? !otherInfo.equals(that.otherInfo) : that.otherInfo != null)
            return false;
        if (onetID != null ? !onetID.equals(that.onetID) : that.onetID != null) return false;
        if (freq != null ? !freq.equals(that.freq) : that.freq != null) return false;
        if (networkID != null ? !networkID.equals(that.networkID) : that.networkID != null)
            return false;
        if (tsID != null ? !tsID.equals(that.tsID) : that.tsID != null) return false;
        if (serviceID != null ? !serviceID.equals(that.serviceID) : that.serviceID != null)
            return false;
        if (modulation != null ? !modulation.equals(that.modulation) : that.modulation != null)
            return false;
        if (symbolRate != null ? !symbolRate.equals(that.symbolRate) : that.symbolRate != null)
            return false;
        if (programNumber != null ? !programNumber.equals(that.programNumber) : that.programNumber != null)
            return false;
        if (videoPID != null ? !videoPID.equals(that.videoPID) : that.videoPID != null)
            return false;
        if (audioPID != null ? !audioPID.equals(that.audioPID) : that.audioPID != null)
            return false;
        if (Rank != null ? !Rank.equals(that.Rank) : that.Rank != null) return false;
        if (channelType != null ? !channelType.equals(that.channelType) : that.channelType != null)
            return false;
        if (hdFlag != null ? !hdFlag.equals(that.hdFlag) : that.hdFlag != null) return false;
        if (liveRealImg != null ? !liveRealImg.equals(that.liveRealImg) : that.liveRealImg != null)
            return false;
        if (charges != null ? !charges.equals(that.charges) : that.charges != null) return false;
        if (timeshiftEnable != null ? !timeshiftEnable.equals(that.timeshiftEnable) : that.timeshiftEnable != null)
            return false;
        if (peopleCount != null ? !peopleCount.equals(that.peopleCount) : that.peopleCount != null)
            return false;
        // ArrayList equality is order-sensitive, so the same category ids in a different order
        // make the beans unequal.
        if (categoryIds != null ? !categoryIds.equals(that.categoryIds) : that.categoryIds != null)
            return false;
        if (realTimeViewerNum != null ? !realTimeViewerNum.equals(that.realTimeViewerNum) : that.realTimeViewerNum != null)
            return false;
        if (totalViewerNum != null ? !totalViewerNum.equals(that.totalViewerNum) : that.totalViewerNum != null)
            return false;
        if (showViewerType != null ? !showViewerType.equals(that.showViewerType) : that.showViewerType != null)
            return false;
        if (uniqueID != null ? !uniqueID.equals(that.uniqueID) : that.uniqueID != null)
            return false;
        if (channelSource != null ? !channelSource.equals(that.channelSource) : that.channelSource != null)
            return false;
        if (channelSourceCode != null ? !channelSourceCode.equals(that.channelSourceCode) : that.channelSourceCode != null)
            return false;
        if (visibility != null ? !visibility.equals(that.visibility) : that.visibility != null)
            return false;
        // The last field decides the result directly once every earlier comparison has passed.
        return play != null ? play.equals(that.play) : that.play == null;

    }

    /**
     * Folds the same thirty-four fields that equals checks into one int. Each step multiplies by
     * 31 and adds the next field's hash, or 0 for null, so equal beans always hash alike.
     */
    @Override
    public int hashCode() {
        // Worked example: with only channelID set to "A" (hash 65), result starts at 65. Each of
        // the remaining thirty-three steps multiplies by 31 and adds 0, giving 65 times 31 to the
        // thirty-third power, wrapped to int range by overflow.
        int result = channelID != null ? channelID.hashCode() : 0;
        // Field order matters: moving the same string from channelID to channelName changes the
        // hash even though the same text is present.
        result = 31 * result + (channelUniqueId != null ? channelUniqueId.hashCode() : 0);
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        result = 31 * result + (channelUrl != null ? channelUrl.hashCode() : 0);
        result = 31 * result + (timeshiftUrl != null ? timeshiftUrl.hashCode() : 0);
        result = 31 * result + (channelDes != null ? channelDes.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (otherInfo != null ? otherInfo.hashCode() : 0);
        result = 31 * result + (onetID != null ? onetID.hashCode() : 0);
        result = 31 * result + (freq != null ? freq.hashCode() : 0);
        result = 31 * result + (networkID != null ? networkID.hashCode() : 0);
        result = 31 * result + (tsID != null ? tsID.hashCode() : 0);
        result = 31 * result + (serviceID != null ? serviceID.hashCode() : 0);
        result = 31 * result + (modulation != null ? modulation.hashCode() : 0);
        result = 31 * result + (symbolRate != null ? symbolRate.hashCode() : 0);
        result = 31 * result + (programNumber != null ? programNumber.hashCode() : 0);
        result = 31 * result + (videoPID != null ? videoPID.hashCode() : 0);
        result = 31 * result + (audioPID != null ? audioPID.hashCode() : 0);
        result = 31 * result + (Rank != null ? Rank.hashCode() : 0);
        result = 31 * result + (channelType != null ? channelType.hashCode() : 0);
        result = 31 * result + (hdFlag != null ? hdFlag.hashCode() : 0);
        result = 31 * result + (liveRealImg != null ? liveRealImg.hashCode() : 0);
        result = 31 * result + (charges != null ? charges.hashCode() : 0);
        result = 31 * result + (timeshiftEnable != null ? timeshiftEnable.hashCode() : 0);
        result = 31 * result + (peopleCount != null ? peopleCount.hashCode() : 0);
        result = 31 * result + (categoryIds != null ? categoryIds.hashCode() : 0);
        result = 31 * result + (realTimeViewerNum != null ? realTimeViewerNum.hashCode() : 0);
        result = 31 * result + (totalViewerNum != null ? totalViewerNum.hashCode() : 0);
        result = 31 * result + (showViewerType != null ? showViewerType.hashCode() : 0);
        result = 31 * result + (uniqueID != null ? uniqueID.hashCode() : 0);
        result = 31 * result + (channelSource != null ? channelSource.hashCode() : 0);
        result = 31 * result + (channelSourceCode != null ? channelSourceCode.hashCode() : 0);
        result = 31 * result + (visibility != null ? visibility.hashCode() : 0);
        result = 31 * result + (play != null ? play.hashCode() : 0);
        return result;
    }
}
