/*
 * Holds a user's profile as eighteen strings and serializes them through an Android Parcel. The
 * strings cover account and contact data, timestamps, nickname, sex, birthday, signature, three
 * photo URLs, and customer and VIP fields. The Parcel constructor reads the eighteen strings in
 * exactly the order writeToParcel writes them. Every field is a String, so a misordered pair would
 * not throw; it would quietly shift values into the wrong fields.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanUserInfo extends BaseBean {
	public String user;//名称
	public String phoneNumber;//手机号
	public String email;//邮箱
	public String cardNumber;//绑定卡号
	public String createTime;//注册时间
	public String lastLogin;//上次登录时间
	public String nickname;//昵称
	/**
	 * Held as text, so checks must compare against the strings "0" and "1", not against numbers.
	 */
	public String sex;//0-女,1-男
	public String birthday;//时间
	public String personalitySignature;//个性签名
	public String photoImgHigh;
	public String photoImgMiddle;
	public String photoImgLow;

	public String customerNum;//用户编号
	public String customerName;//用户名称
	public String customerAddress; // 地址
	public String vipduedate; //VIP到期时间
	/**
	 * Held as text like sex, so a check such as "1".equals(isVip) is needed rather than a numeric
	 * test.
	 */
	public String isVip;// 0-否,1-是

	public BeanUserInfo() {

	}

	public BeanUserInfo(Parcel parcel) {
		user = parcel.readString();
		phoneNumber = parcel.readString();
		email = parcel.readString();
		cardNumber = parcel.readString();
		createTime = parcel.readString();
		lastLogin = parcel.readString();
		nickname = parcel.readString();
		sex = parcel.readString();
		birthday = parcel.readString();
		personalitySignature = parcel.readString();
		photoImgHigh = parcel.readString();
		photoImgMiddle = parcel.readString();
		photoImgLow = parcel.readString();
		// The customer and VIP fields come after the three photo URLs here and in writeToParcel.
		// Any new field must be added at the matching position in both places, or every later
		// field shifts.
		customerNum=parcel.readString();
		customerName=parcel.readString();
		customerAddress=parcel.readString();
		vipduedate=parcel.readString();
		isVip=parcel.readString();
	}

	public int describeContents() {
		return super.describeContents();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user);
		dest.writeString(phoneNumber);
		dest.writeString(email);
		dest.writeString(cardNumber);
		dest.writeString(createTime);
		dest.writeString(lastLogin);
		dest.writeString(nickname);
		dest.writeString(sex);
		dest.writeString(birthday);
		dest.writeString(personalitySignature);
		dest.writeString(photoImgHigh);
		dest.writeString(photoImgMiddle);
		dest.writeString(photoImgLow);
		dest.writeString(customerNum);
		dest.writeString(customerName);
		dest.writeString(customerAddress);
		dest.writeString(vipduedate);
		dest.writeString(isVip);
	}

	public static final Parcelable.Creator<BeanUserInfo> CREATOR = new Creator<BeanUserInfo>() {

		public BeanUserInfo[] newArray(int size) {
			return new BeanUserInfo[size];
		}

		public BeanUserInfo createFromParcel(Parcel source) {
			return new BeanUserInfo(source);
		}
	};
}
