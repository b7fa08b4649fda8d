/*
 * Pairs a program id with a status string and moves both across Android parcels. They are written
 * id first and then status, and the Parcel constructor that CREATOR calls reads them back in that
 * order.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanProgramStatus extends BaseBean{
	
	public String programID;
    public String status;	
	@Override
	public int describeContents() {	
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		dest.writeString(programID);
		dest.writeString(status);
	}
	
	public BeanProgramStatus() {
    }
	
	/**
	 * Fields are read by position, so this order has to follow writeToParcel; any new field goes
	 * at the same place in both.
	 */
	public BeanProgramStatus(Parcel source) {
		this.programID = source.readString();
		this.status = source.readString();

    }
	
	public static final Parcelable.Creator<BeanProgramStatus> CREATOR = new Parcelable.Creator<BeanProgramStatus>() {

        @Override
        public BeanProgramStatus[] newArray(int size) {
            return new BeanProgramStatus[size];
        }

        @Override
        public BeanProgramStatus createFromParcel(Parcel source) {
            return new BeanProgramStatus(source);
        }
    };
}
