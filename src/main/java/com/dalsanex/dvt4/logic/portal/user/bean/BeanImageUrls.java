/*
 * Holds three strings named low, middle and high and passes them through an Android Parcel. The
 * Parcel constructor must read them in the same low, middle, high order that writeToParcel writes
 * them, because Parcel strings are matched by position, not by name.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanImageUrls extends BaseBean {
	public String low;
	public String middle;
	public String high;

	public BeanImageUrls() {

	}

	public BeanImageUrls(Parcel parcel) {
		low = parcel.readString();
		middle = parcel.readString();
		high = parcel.readString();
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(low);
		dest.writeString(middle);
		dest.writeString(high);
	}

	public static final Parcelable.Creator<BeanImageUrls> CREATOR = new Creator<BeanImageUrls>() {

		public BeanImageUrls[] newArray(int size) {
			return new BeanImageUrls[size];
		}

		public BeanImageUrls createFromParcel(Parcel source) {
			return new BeanImageUrls(source);
		}
	};
}
