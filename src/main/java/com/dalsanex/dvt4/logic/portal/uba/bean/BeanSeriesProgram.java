/*
 * Carries one series program record, with its program, channel and EPG series fields, between
 * Android components through a Parcel. writeToParcel emits the nineteen String fields and then the
 * three DPrivateUrl values, and the Parcel constructor reads them back in that same order. CREATOR
 * calls that constructor to rebuild instances.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

public class BeanSeriesProgram extends BaseBean {

	/**
	 * Every scalar field is kept as a String, so times, ranks and counts travel as text, and this
	 * class neither parses nor checks them.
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
    public String channelId;
    public String channelName;
    public String epgSeriesId;
    public String epgSeriesName;
    public String epgSeriesTypeId;
    public String epgSeriesTypeName;
    public String otherInfo;
    public String playTimes;

    public DPrivateUrl channelLogoImageUrl;
    public DPrivateUrl historyUrl;
    public DPrivateUrl epgImageUrl;

    /**
     * Leaves every field null, for callers that fill the public fields directly.
     */
    public BeanSeriesProgram() {

    }

	/**
	 * Must read exactly as many values, in exactly the order, that writeToParcel writes. Inserting
	 * or moving a field on one side only shifts every later read onto the wrong value.
	 */
	public BeanSeriesProgram(Parcel p) {
        programID= p.readString();
        programName = p.readString();
        rank = p.readString();
        programDes = p.readString();
        onetID = p.readString();
        freq = p.readString();
        networkID = p.readString();
        tsID = p.readString();
        serviceID = p.readString();
        startTime = p.readString();
        endTime = p.readString();
        channelId = p.readString();
        channelName = p.readString();
        epgSeriesId = p.readString();
        epgSeriesName = p.readString();
        epgSeriesTypeId = p.readString();
        epgSeriesTypeName = p.readString();
        otherInfo = p.readString();
        playTimes = p.readString();

        // Passing DPrivateUrl's class loader lets the Parcel resolve that type's CREATOR. A null
        // written for any of these URLs comes back as null.
        channelLogoImageUrl = p.readParcelable(DPrivateUrl.class.getClassLoader());
        historyUrl = p.readParcelable(DPrivateUrl.class.getClassLoader());
        epgImageUrl = p.readParcelable(DPrivateUrl.class.getClassLoader());
    }

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // Writes only the fields declared in this class, strings first and the URLs last, and
        // passes flags through to the nested writes.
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
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(epgSeriesId);
        dest.writeString(epgSeriesName);
        dest.writeString(epgSeriesTypeId);
        dest.writeString(epgSeriesTypeName);
        dest.writeString(otherInfo);
        dest.writeString(playTimes);

        dest.writeParcelable(channelLogoImageUrl, flags);
        dest.writeParcelable(historyUrl, flags);
        dest.writeParcelable(epgImageUrl, flags);
	}

	/**
	 * Android looks up this static CREATOR to unparcel the type. createFromParcel delegates to the
	 * Parcel constructor, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<BeanSeriesProgram> CREATOR = new Parcelable.Creator<BeanSeriesProgram>() {
		@Override
		public BeanSeriesProgram[] newArray(int size) {
			return new BeanSeriesProgram[size];
		}

		@Override
		public BeanSeriesProgram createFromParcel(Parcel source) {

			return new BeanSeriesProgram(source);
		}
	};
}
