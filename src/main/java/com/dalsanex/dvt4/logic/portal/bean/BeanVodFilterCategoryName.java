/*
 * Wraps a single rating category name for passing through an Android Parcel. The Parcel
 * constructor and writeToParcel read and write that one string, and CREATOR connects them.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点播分级表bean
 * 
 */
public class BeanVodFilterCategoryName extends BaseBean {
	public String vodFilterCategoryName;//分级名称

	public BeanVodFilterCategoryName() {
	
	}
	/**
	 * Reads the one string writeToParcel wrote; a null name that was written comes back as null.
	 */
	public BeanVodFilterCategoryName(Parcel in) {
		vodFilterCategoryName= in.readString();
	}

	public static final Parcelable.Creator<BeanVodFilterCategoryName> CREATOR = new Parcelable.Creator<BeanVodFilterCategoryName>() {
		@Override
		public BeanVodFilterCategoryName createFromParcel(Parcel in) {
			return new BeanVodFilterCategoryName(in);
		}

		@Override
		public BeanVodFilterCategoryName[] newArray(int size) {
			return new BeanVodFilterCategoryName[size];
		}
	};

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(vodFilterCategoryName);
	}
}
