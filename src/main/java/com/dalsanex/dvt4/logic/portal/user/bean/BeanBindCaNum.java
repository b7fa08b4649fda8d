/*
 * Wraps a single caNumber string so it can travel in an Android Parcel, written and read as one
 * string.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanBindCaNum extends BaseBean {
	/**
	 * No default is set, so the field stays null until assigned and is then parcelled as null.
	 */
	public String caNumber;

	public BeanBindCaNum() {

	}

	public static final Parcelable.Creator<BeanBindCaNum> CREATOR = new Parcelable.Creator<BeanBindCaNum>() {
		public BeanBindCaNum createFromParcel(Parcel source) {
			return new BeanBindCaNum(source);
		}

		public BeanBindCaNum[] newArray(int size) {
			return new BeanBindCaNum[size];
		}
	};

	public BeanBindCaNum(Parcel p) {
		caNumber = p.readString();
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(caNumber);
	}
}
