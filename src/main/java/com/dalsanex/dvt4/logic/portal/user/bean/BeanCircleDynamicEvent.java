/*
 * Parcelable bean holding four strings for an event: creation time, event ID, user name and type.
 * The Parcel constructor and writeToParcel share one field order.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanCircleDynamicEvent
		extends BaseBean {
	/**
	 * These fields have no defaults and stay null until set or read from a Parcel.
	 */
	public String createTime;
	public String eventID;
	public String userName;
	public String type;



	public BeanCircleDynamicEvent() {

	}


	/**
	 * Reads createTime, eventID, userName and type in that order; reordering one side without the
	 * other swaps values on unparcel.
	 */
	public BeanCircleDynamicEvent(Parcel p) {
		createTime = p.readString();
		eventID = p.readString();
		userName = p.readString();
		type = p.readString();
	}


	@Override
	public int describeContents() {
		return super.describeContents();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(createTime);
		dest.writeString(eventID);
		dest.writeString(userName);
		dest.writeString(type);
	}


	public static final Parcelable.Creator<BeanCircleDynamicEvent> CREATOR = new Parcelable.Creator<BeanCircleDynamicEvent>() {
		@Override
		public BeanCircleDynamicEvent[] newArray(int size) {
			return new BeanCircleDynamicEvent[size];
		}


		@Override
		public BeanCircleDynamicEvent createFromParcel(Parcel source) {
			return new BeanCircleDynamicEvent(source);
		}
	};
}
