/*
 * Describes one playback resolution option by id, description, bitrate and a type string, offers a
 * typed clone, and parcels the four strings.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanResolution extends BaseBean {

	/**
	 * Declared first but written and read last; the parcel order follows writeToParcel, not field
	 * order, so new fields must be placed by that order.
	 */
	public String type;
	
    public String resolutionId;
    public String resolutionDes;
    /**
     * Bitrate is kept as text; nothing here parses or validates it.
     */
    public String bitrate;
    @Override
    public BeanResolution clone() {
        return (BeanResolution) super.clone();
    }

    public BeanResolution() {
        super();
    }

    /**
     * Four strings, read in the same order writeToParcel writes them.
     */
    public BeanResolution(Parcel parcel) {
        this.resolutionId = parcel.readString();
        this.resolutionDes = parcel.readString();
        this.bitrate = parcel.readString();
        this.type = parcel.readString();

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.resolutionId);
        parcel.writeString(this.resolutionDes);
        parcel.writeString(this.bitrate);
        parcel.writeString(this.type);
    }

    public static final Parcelable.Creator<BeanResolution> CREATOR = new Parcelable.Creator<BeanResolution>() {
        @Override
        public BeanResolution[] newArray(int size) {
            return new BeanResolution[size];
        }

        @Override
        public BeanResolution createFromParcel(Parcel parcel) {
            return new BeanResolution(parcel);
        }
    };
}
