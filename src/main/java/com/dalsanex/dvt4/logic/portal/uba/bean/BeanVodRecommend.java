/*
 * Holds one VOD recommendation, covering program text, actors, director, time, provider, category
 * and column, and parcels it as fourteen Strings. writeToParcel and the Parcel constructor use the
 * same field order, and CREATOR rebuilds instances through that constructor.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanVodRecommend extends BaseBean {

	public String programId;
	public String description;
    /**
     * Unlike the series beans, the image address here is a plain String rather than a DPrivateUrl,
     * so it is parcelled with writeString and may be null.
     */
    public String imageUrl;
    public String programName;
    public String programDes;
    public String actors;
    public String director;
    public String programTime;
    public String provider;
    public String categoryName;
    public String value;
    public String categoryID;
    public String columnID;
    public String columnName;

    public BeanVodRecommend() {

    }

	/**
	 * Read order must match writeToParcel. value, categoryID, columnID and columnName follow
	 * categoryName, so reordering only one side swaps their contents.
	 */
	public BeanVodRecommend(Parcel p) {
        programId = p.readString();
        description = p.readString();
        imageUrl = p.readString();
        programName = p.readString();
        programDes = p.readString();
        actors = p.readString();
        director = p.readString();
        programTime = p.readString();
        provider = p.readString();
        categoryName = p.readString();
        value = p.readString();
        categoryID = p.readString();
        columnID = p.readString();
        columnName = p.readString();

    }

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programId);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(programName);
        dest.writeString(programDes);
        dest.writeString(actors);
        dest.writeString(director);
        dest.writeString(programTime);
        dest.writeString(provider);
        dest.writeString(categoryName);
        dest.writeString(value);
        dest.writeString(categoryID);
        dest.writeString(columnID);
        dest.writeString(columnName);

    }

	/**
	 * newArray yields an array of nulls, and createFromParcel reads one record through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<BeanVodRecommend> CREATOR = new Parcelable.Creator<BeanVodRecommend>() {
		@Override
		public BeanVodRecommend[] newArray(int size) {
			return new BeanVodRecommend[size];
		}

		@Override
		public BeanVodRecommend createFromParcel(Parcel source) {

			return new BeanVodRecommend(source);
		}
	};
}
