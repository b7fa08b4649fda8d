/*
 * Holds like and dislike values, a score, a continue flag and a view count, all as strings, and
 * parcels the five in the order like, notLike, score, isContinue, viewNum.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLikeOrNot extends BaseBean {
	public String like;
	public String notLike;
	public String score;
	public String isContinue;
	public String viewNum;

	/**
	 * Returns this type so callers need no cast; the cast relies on BaseBean's clone producing a
	 * BeanLikeOrNot.
	 */
	@Override
	public BeanLikeOrNot clone() {
		return (BeanLikeOrNot) super.clone();
	}

	public BeanLikeOrNot() {
		super();
	}

	public BeanLikeOrNot(Parcel parcel) {
		this.like = parcel.readString();
		this.notLike = parcel.readString();
		this.score = parcel.readString();
		this.isContinue = parcel.readString();
		this.viewNum = parcel.readString();
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	/**
	 * Numeric-looking values such as score stay strings, so no parsing or range check happens on
	 * write or read.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.like);
		parcel.writeString(this.notLike);
		parcel.writeString(this.score);
		parcel.writeString(this.isContinue);
		parcel.writeString(this.viewNum);
	}

	public static final Parcelable.Creator<BeanLikeOrNot> CREATOR = new Parcelable.Creator<BeanLikeOrNot>() {
		@Override
		public BeanLikeOrNot[] newArray(int size) {
			return new BeanLikeOrNot[size];
		}

		@Override
		public BeanLikeOrNot createFromParcel(Parcel parcel) {
			return new BeanLikeOrNot(parcel);
		}
	};
}
