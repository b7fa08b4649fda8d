/*
 * Holds a promotion id with province, city and county strings, and is the declared bean type of
 * AbsGetPromotionBySeria.getBean. The four strings go through the Parcel in that order.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanPromotionBySeria extends BaseBean {

	public String promotionId;
	public String province;
	public String city;
	public String county;

	public static final Parcelable.Creator<BeanPromotionBySeria> CREATOR = new Parcelable.Creator<BeanPromotionBySeria>() {
		@Override
		public BeanPromotionBySeria[] newArray(int size) {
			return new BeanPromotionBySeria[size];
		}

		@Override
		public BeanPromotionBySeria createFromParcel(Parcel parcel) {
			return new BeanPromotionBySeria(parcel);
		}
	};

	public BeanPromotionBySeria() {
		super();
	}

	/**
	 * Reads in declaration order, which here also matches the write order in writeToParcel.
	 */
	public BeanPromotionBySeria(Parcel parcel) {
		promotionId = parcel.readString();
		province = parcel.readString();
		city = parcel.readString();
		county = parcel.readString();
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(promotionId);
		parcel.writeString(province);
		parcel.writeString(city);
		parcel.writeString(county);
	}



}
