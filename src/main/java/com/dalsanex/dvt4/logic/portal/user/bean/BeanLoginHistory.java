/*
 * Pairs a head image URL with a user name and carries the pair through an Android Parcel. The
 * Parcel constructor reads imageHeadUrl and then userName, mirroring writeToParcel. Changing
 * either order would not fail; it would swap the two values, because both are strings.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLoginHistory extends BaseBean {
	public String imageHeadUrl;
	public String userName;

	public BeanLoginHistory() {

	}

	public BeanLoginHistory(Parcel parcel) {
		imageHeadUrl = parcel.readString();
		userName = parcel.readString();
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageHeadUrl);
		dest.writeString(userName);
	}

	public static final Parcelable.Creator<BeanLoginHistory> CREATOR = new Creator<BeanLoginHistory>() {

		public BeanLoginHistory[] newArray(int size) {
			return new BeanLoginHistory[size];
		}

		public BeanLoginHistory createFromParcel(Parcel source) {
			return new BeanLoginHistory(source);
		}
	};
}
