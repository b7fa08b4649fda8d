/*
 * Carries seven user-profile strings (three image URLs, user name, user ID, phone and nickname)
 * across Android Parcels. The Parcel constructor reads them back in exactly the order that
 * writeToParcel writes them.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanAAAGetUserInfo extends BaseBean {

	/**
	 * Every field starts as an empty string, so a bean built with the no-argument constructor
	 * never writes null into a Parcel.
	 */
	public String imageUrlLow = "";
	public String imageUrlMiddle = "";
	public String imageUrlHigh = "";
	public String userName = "";
	public String userID = "";
	public String phone = "";
	public String nickName = "";

	public BeanAAAGetUserInfo() {

	}

	/**
	 * Android calls CREATOR to rebuild single instances and typed arrays when unparcelling.
	 */
	public static final Parcelable.Creator<BeanAAAGetUserInfo> CREATOR = new Parcelable.Creator<BeanAAAGetUserInfo>() {
		public BeanAAAGetUserInfo createFromParcel(Parcel source) {
			return new BeanAAAGetUserInfo(source);
		}

		public BeanAAAGetUserInfo[] newArray(int size) {
			return new BeanAAAGetUserInfo[size];
		}
	};

	public BeanAAAGetUserInfo(Parcel p) {
		imageUrlLow = p.readString();
		imageUrlMiddle = p.readString();
		imageUrlHigh = p.readString();
		userName = p.readString();
		userID = p.readString();
		phone = p.readString();
		nickName = p.readString();
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageUrlLow);
		dest.writeString(imageUrlMiddle);
		dest.writeString(imageUrlHigh);
		dest.writeString(userName);
		dest.writeString(userID);
		dest.writeString(phone);
		dest.writeString(nickName);
	}
}
