/*
 * Holds five login strings (token, business token, DRMtoken, user code and user name) and
 * serializes them through an Android Parcel. The Parcel constructor and writeToParcel must list
 * the fields in the same order, because each readString call takes the next string in the Parcel
 * whatever its name.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLogin extends BaseBean {
	public String token;//UAP中的token
	public String businessToken;
	public String DRMtoken;
	public String userCode;
	public String userName;

	public BeanLogin() {

	}

	public BeanLogin(Parcel parcel) {
		token = parcel.readString();
		businessToken = parcel.readString();
		DRMtoken = parcel.readString();
		userCode = parcel.readString();
		userName = parcel.readString();

	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
		dest.writeString(businessToken);
		dest.writeString(DRMtoken);
		dest.writeString(userCode);
		dest.writeString(userName);
	}

	public static final Parcelable.Creator<BeanLogin> CREATOR = new Creator<BeanLogin>() {

		public BeanLogin[] newArray(int size) {
			return new BeanLogin[size];
		}

		public BeanLogin createFromParcel(Parcel source) {
			return new BeanLogin(source);
		}
	};
}
