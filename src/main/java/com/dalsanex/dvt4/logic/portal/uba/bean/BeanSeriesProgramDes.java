/*
 * Holds the descriptive details of one EPG series, such as names, director, actors, year, area,
 * type and description text, plus channel logo and EPG image URLs, and moves them through an
 * Android Parcel. writeToParcel writes eleven Strings and then two DPrivateUrl values, and the
 * Parcel constructor reads them back in that order. CREATOR rebuilds instances from that
 * constructor.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

public class BeanSeriesProgramDes extends BaseBean {

	public String channelId;
	public String description;

    public String epgSeriesId;
    public String epgSeriesName;
    public String epgSeriesDirector;
    public String epgSeriesActors;
    public String epgSeriesYear;
    public String epgSeriesArea;
    public String epgSeriesTypeId;
    public String epgSeriesTypeName;
    public String epgSeriesDes;

    public DPrivateUrl channelLogoUrl;
    public DPrivateUrl epgImageUrl;

    public BeanSeriesProgramDes() {

    }

	/**
	 * Reads field for field in the order writeToParcel writes. A Parcel written by
	 * BeanSeriesProgram cannot be read here, since the field counts and orders differ.
	 */
	public BeanSeriesProgramDes(Parcel p) {
        channelId = p.readString();
        description = p.readString();
        epgSeriesId = p.readString();
        epgSeriesName = p.readString();
        epgSeriesDirector = p.readString();
        epgSeriesActors = p.readString();
        epgSeriesYear = p.readString();
        epgSeriesArea = p.readString();
        epgSeriesTypeId = p.readString();
        epgSeriesTypeName = p.readString();
        epgSeriesDes = p.readString();

        // The DPrivateUrl class loader lets readParcelable find that type's CREATOR, and either
        // URL may come back null.
        channelLogoUrl = p.readParcelable(DPrivateUrl.class.getClassLoader());
        epgImageUrl = p.readParcelable(DPrivateUrl.class.getClassLoader());
    }

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(description);
        dest.writeString(epgSeriesId);
        dest.writeString(epgSeriesName);
        dest.writeString(epgSeriesDirector);
        dest.writeString(epgSeriesActors);
        dest.writeString(epgSeriesYear);
        dest.writeString(epgSeriesArea);
        dest.writeString(epgSeriesTypeId);
        dest.writeString(epgSeriesTypeName);
        dest.writeString(epgSeriesDes);

        dest.writeParcelable(channelLogoUrl, flags);
        dest.writeParcelable(epgImageUrl, flags);
	}

	/**
	 * Android uses this to rebuild instances, and newArray returns an array holding only nulls.
	 */
	public static final Parcelable.Creator<BeanSeriesProgramDes> CREATOR = new Parcelable.Creator<BeanSeriesProgramDes>() {
		@Override
		public BeanSeriesProgramDes[] newArray(int size) {
			return new BeanSeriesProgramDes[size];
		}

		@Override
		public BeanSeriesProgramDes createFromParcel(Parcel source) {

			return new BeanSeriesProgramDes(source);
		}
	};
}
