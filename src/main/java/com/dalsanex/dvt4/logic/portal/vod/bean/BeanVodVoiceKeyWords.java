/*
 * Carries a version string and a keyword string across an Android Parcel, with version always
 * written and read first.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanVodVoiceKeyWords extends BaseBean {

	public String version; // 版本
	public String keyWordsStr = ""; // 关键词字符串

	public static final Parcelable.Creator<BeanVodVoiceKeyWords> CREATOR = new Creator<BeanVodVoiceKeyWords>() {
		public BeanVodVoiceKeyWords[] newArray(int size) {
			return new BeanVodVoiceKeyWords[size];
		}

		@Override
		public BeanVodVoiceKeyWords createFromParcel(Parcel source) {
			return new BeanVodVoiceKeyWords(source);
		}
	};

	public BeanVodVoiceKeyWords() {
	}

	/**
	 * Values written with writeString as null come back as null here, so keyWordsStr can end up
	 * null even though its field default is an empty string.
	 */
	public BeanVodVoiceKeyWords(Parcel source) {
		version = source.readString();
		keyWordsStr = source.readString();
	}


	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(version);
		dest.writeString(keyWordsStr);
	}

}
