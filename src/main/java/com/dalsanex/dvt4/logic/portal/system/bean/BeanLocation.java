/*
 * Describes one selectable region by name, code and a GPS-match flag, and parcels the three
 * strings in that order through writeToParcel and the Parcel constructor.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 描述：地域选择信息
 */
public class BeanLocation extends BaseBean {

	public String name;
	public String code;
	public String isGPSMatch;
	/**
	 * Overrides with a covariant return; the cast depends on BaseBean's clone keeping the runtime
	 * class.
	 */
	@Override
	public BeanLocation clone() {
		return (BeanLocation) super.clone();
	}

	public BeanLocation() {
		super();
	}

	public BeanLocation(Parcel parcel) {
		this.name = parcel.readString();
		this.code = parcel.readString();
		this.isGPSMatch = parcel.readString();

	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	/**
	 * isGPSMatch is a string, not a boolean, so whatever text was set passes through unchanged.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.name);
		parcel.writeString(this.code);
		parcel.writeString(this.isGPSMatch);
	}

	public static final Parcelable.Creator<BeanLocation> CREATOR = new Parcelable.Creator<BeanLocation>() {
		@Override
		public BeanLocation[] newArray(int size) {
			return new BeanLocation[size];
		}

		@Override
		public BeanLocation createFromParcel(Parcel parcel) {
			return new BeanLocation(parcel);
		}
	};
}
