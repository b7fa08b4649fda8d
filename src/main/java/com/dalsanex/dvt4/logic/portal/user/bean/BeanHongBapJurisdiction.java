/*
 * Carries an error message and a status string, both starting empty, across Android component or
 * process boundaries as a Parcelable. CREATOR hands the Parcel constructor to the framework, and
 * that constructor reads the two strings back by position.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanHongBapJurisdiction extends BaseBean {
	/**
	 * Starts as an empty string, but after unparceling it can be null if null was written.
	 */
	public String errorMessage = "";
	public String status = "";

	public BeanHongBapJurisdiction() {

	}

	public BeanHongBapJurisdiction(Parcel parcel) {
		errorMessage = parcel.readString();
		status = parcel.readString();
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(errorMessage);
		dest.writeString(status);
	}

	public static final Parcelable.Creator<BeanHongBapJurisdiction> CREATOR = new Creator<BeanHongBapJurisdiction>() {

		public BeanHongBapJurisdiction[] newArray(int size) {
			return new BeanHongBapJurisdiction[size];
		}

		public BeanHongBapJurisdiction createFromParcel(Parcel source) {
			return new BeanHongBapJurisdiction(source);
		}
	};
}
