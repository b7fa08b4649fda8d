/*
 * Holds one program's details: ids, names, column and category ids, timing, rating, cast, pricing
 * fields and two URL objects. It crosses an Android Parcel through writeToParcel and the Parcel
 * constructor, which CREATOR calls. String fields default to empty, while imageUrl and movieUrl
 * stay null until set or read. The two URL objects are nested as Parcelables at fixed points in
 * the stream.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

/**
 * description: world cup节目信息
 */

public class BeanWorldCupProgram extends BaseBean {

    public String programID = "";
    public String assertID = "";
    public String providerID = "";

    public String programName = "";
    public String programDes = "";

    /**
     * VOD分类ID
     */
    public String columnID = "";
    public String columnName = "";

    /**
     * 资源分类ID
     */
    public String categoryID = "";
    public String categoryName = "";

    /**
     * Written with writeParcelable at the tenth position, after the nine leading strings.
     */
    public DPrivateUrl imageUrl;
    public String time = ""; // 时长
    public String rank = ""; // 评分
    public String updateTime = "";
    public String actors = "";
    public String director = "";
    public String hdFlag = "";
    public String location = "";

    /**
     * The parcel stream carries programType before peopleCount and charges, which differs from the
     * order these fields are declared in.
     */
    public String peopleCount = ""; // 订购量
    public String charges = ""; // 收费
    public String programType = ""; // 节目类型
    public DPrivateUrl movieUrl;

    public static final Creator<BeanWorldCupProgram> CREATOR = new Creator<BeanWorldCupProgram>() {

        @Override
        public BeanWorldCupProgram[] newArray(int size) {
            return new BeanWorldCupProgram[size];
        }

        @Override
        public BeanWorldCupProgram createFromParcel(Parcel source) {
            return new BeanWorldCupProgram(source);
        }
    };

    /**
     * Follows writeToParcel's sequence rather than declaration order. For example, programType is
     * read as the eighteenth item, ahead of peopleCount and charges. Both sides must be changed
     * together, or each later field receives its neighbour's value.
     */
    public BeanWorldCupProgram(Parcel source) {
        programID = source.readString();
        assertID = source.readString();
        providerID = source.readString();

        programName = source.readString();
        programDes = source.readString();

        columnID = source.readString();
        columnName = source.readString();

        categoryID = source.readString();
        categoryName = source.readString();

        // The class loader lets the stored DPrivateUrl class name be resolved; a null written
        // value is restored as null.
        imageUrl = source.readParcelable(DPrivateUrl.class.getClassLoader());
        time = source.readString();
        rank = source.readString();
        updateTime = source.readString();
        actors = source.readString();
        director = source.readString();
        hdFlag = source.readString();
        location = source.readString();
        programType = source.readString();
        peopleCount = source.readString();
        charges = source.readString();

        // movieUrl is the final item, so new fields belong after it on both sides.
        movieUrl = source.readParcelable(DPrivateUrl.class.getClassLoader());
    }

    /**
     * Keeps the empty-string defaults and leaves both URL objects null.
     */
    public BeanWorldCupProgram() {

    }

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
        // The flags are handed on to the nested object's own writeToParcel.
        dest.writeParcelable(imageUrl, flags);
        dest.writeString(time);
        dest.writeString(rank);
        dest.writeString(updateTime);
        dest.writeString(actors);
        dest.writeString(director);
        dest.writeString(hdFlag);
        dest.writeString(location);
        dest.writeString(programType);
        dest.writeString(peopleCount);
        dest.writeString(charges);
        dest.writeParcelable(movieUrl, flags);
    }
}
