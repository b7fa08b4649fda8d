/*
 * Describes one VOD program: identifiers, names, category, image, credits, counters, scores and
 * poster overlays. It moves across Android parcels through writeToParcel and the Parcel
 * constructor, which must keep the same field order, and CREATOR exposes that constructor to
 * Android. Most string fields start as empty strings, but videoType starts null. The Parcel
 * constructor overwrites each string field with what was read, so a null written in comes back as
 * null.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目信息
 * <p/>
 */
public class BeanProgram extends BaseBean {

    public String programID = "";
    public String assertID = "";
    public String providerID = "";
    public String programName = "";
    public String programDes = "";
    public String columnID = "";
    public String columnName = "";
    public String categoryID = "";
    public String categoryName = "";
    /**
     * Parceled as a nested Parcelable and rebuilt with DPrivateUrl's class loader; it may be null,
     * which writeParcelable and readParcelable both handle.
     */
    public DPrivateUrl imageUrl;
    public String programLabels = "";
    public String time = "";
    public String rank = "";
    public String updateTime = "";
    public String actors = "";
    public String director = "";
    public String otherInfo = "";
    public String hdFlag = "";
    public String location = "";
    public String peopleCount = "";
    public String charges = "";
    public String playTimes = "";
    public String doubanId = "";
    public String doubanScore = "";
    public String programType = "";
    public String videoType;
    /**
     * 自定义参数
     */
    public static String count;

    /**
     * Starts as an empty list. It is parceled with writeTypedList, so each overlay goes through
     * BeanPosterOverlay's own writeToParcel.
     */
    public List<BeanPosterOverlay> posterOverlayList = new ArrayList<BeanPosterOverlay>();

    public String copyrightType = "";
    public String provider = "";


    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programID);
        dest.writeString(assertID);
        dest.writeString(providerID);
        dest.writeString(programName);
        dest.writeString(programDes);
        dest.writeString(columnID);
        dest.writeString(columnName);
        dest.writeString(categoryID);
        dest.writeString(categoryName);
        dest.writeParcelable(imageUrl, flags);
        dest.writeString(programLabels);
        dest.writeString(time);
        dest.writeString(rank);
        dest.writeString(updateTime);
        dest.writeString(actors);
        dest.writeString(director);
        dest.writeString(otherInfo);
        dest.writeString(hdFlag);
        dest.writeString(location);
        dest.writeString(peopleCount);
        dest.writeString(charges);
        dest.writeString(playTimes);
        dest.writeString(doubanId);
        dest.writeString(doubanScore);
        dest.writeString(programType);
        dest.writeString(videoType);
        dest.writeTypedList(posterOverlayList);
        dest.writeString(copyrightType);
        dest.writeString(provider);
    }

    public BeanProgram() {
    }

    /**
     * Each read consumes the next value in the parcel, so the sequence mirrors writeToParcel field
     * by field. An extra or missing read misaligns every field after it.
     */
    public BeanProgram(Parcel source) {
        this.programID = source.readString();
        this.assertID = source.readString();
        this.providerID = source.readString();
        this.programName = source.readString();
        this.programDes = source.readString();
        this.columnID = source.readString();
        this.columnName = source.readString();
        this.categoryID = source.readString();
        this.categoryName = source.readString();
        // The class loader of DPrivateUrl lets unparceling find that class. This read must sit
        // between categoryName and programLabels to match the write order.
        this.imageUrl = source.readParcelable(DPrivateUrl.class.getClassLoader());
        this.programLabels = source.readString();
        this.time = source.readString();
        this.rank = source.readString();
        this.updateTime = source.readString();
        this.actors = source.readString();
        this.director = source.readString();
        this.otherInfo = source.readString();
        this.hdFlag = source.readString();
        this.location = source.readString();
        this.peopleCount = source.readString();
        this.charges = source.readString();
        this.playTimes = source.readString();

        this.doubanId = source.readString();
        this.doubanScore = source.readString();
        this.programType = source.readString();
        this.videoType = source.readString();
        // readTypedList fills a list supplied by the caller instead of returning a new one, so a
        // non-null list is needed before the call.
        if (posterOverlayList == null) {
            posterOverlayList = new ArrayList<>();
        }
        source.readTypedList(posterOverlayList, BeanPosterOverlay.CREATOR);
        this.copyrightType = source.readString();
        this.provider = source.readString();
    }

    public static final Parcelable.Creator<BeanProgram> CREATOR = new Parcelable.Creator<BeanProgram>() {

        @Override
        public BeanProgram[] newArray(int size) {
            return new BeanProgram[size];
        }

        @Override
        public BeanProgram createFromParcel(Parcel source) {
            return new BeanProgram(source);
        }
    };
}
