/*
 * Carries a portal server address and a persistence flag as two strings, written to and read from
 * an Android Parcel in that order.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanPortalServerIP extends BaseBean {

	public String portalServerIP;
	public String isPersistent;

	public static final Parcelable.Creator<BeanPortalServerIP> CREATOR = new Parcelable.Creator<BeanPortalServerIP>() {
		@Override
		public BeanPortalServerIP[] newArray(int size) {
			return new BeanPortalServerIP[size];
		}

		@Override
		public BeanPortalServerIP createFromParcel(Parcel parcel) {
			return new BeanPortalServerIP(parcel);
		}
	};

	public BeanPortalServerIP() {
		super();
	}

	/**
	 * Reads portalServerIP and then isPersistent, mirroring writeToParcel; reordering either side
	 * swaps the pair.
	 */
	public BeanPortalServerIP(Parcel parcel) {
		portalServerIP = parcel.readString();
		isPersistent = parcel.readString();

	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(portalServerIP);
		parcel.writeString(isPersistent);
	}



}
