/*
 * Holds five login-related strings (newToken, userName, accountID, uapuserid and locationName) and
 * moves them through an Android Parcel. CREATOR rebuilds an instance with the Parcel constructor,
 * which reads the fields by position. A new field must therefore be inserted at the same position
 * in both the constructor and writeToParcel.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLoginFromUAP extends BaseBean{
	public String newToken;
	public String userName;
	public String accountID;
	public String uapuserid;
	public String locationName;

	public BeanLoginFromUAP() {

	}

	public BeanLoginFromUAP(Parcel parcel) {
		newToken = parcel.readString();
		userName = parcel.readString();
		accountID = parcel.readString();
		uapuserid = parcel.readString();
		locationName = parcel.readString();
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(newToken);
		dest.writeString(userName);
		dest.writeString(accountID);
		dest.writeString(uapuserid);
		dest.writeString(locationName);
	}

	public static final Parcelable.Creator<BeanLoginFromUAP> CREATOR = new Creator<BeanLoginFromUAP>() {

		public BeanLoginFromUAP[] newArray(int size) {
			return new BeanLoginFromUAP[size];
		}

		public BeanLoginFromUAP createFromParcel(Parcel source) {
			return new BeanLoginFromUAP(source);
		}
	};
}
