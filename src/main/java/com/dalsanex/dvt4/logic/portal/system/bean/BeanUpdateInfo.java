/*
 * Carries upgrade data as seven strings and moves them through a Parcel. The Parcel constructor
 * and writeToParcel must handle the fields in one fixed order, and CREATOR ties the two together.
 * Only versionCode, appUrl and flag have getters, so the other fields can be set and parcelled but
 * not read back through this class.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 描述：应用升级信息
 */
public class BeanUpdateInfo extends BaseBean {

	private String appName;
	private String appType;
	private String versionName;
	private String versionCode;//整数字符串，大于本地版本时提示升级
	private String appUrl;//安装包下载地址
	private String flag;//"1"为强制升级
	private String updateContent;

	public BeanUpdateInfo() {
	}

	/**
	 * The order is appName, appType, versionName, versionCode, appUrl, flag, updateContent,
	 * matching writeToParcel. A new field must take the same position in both methods, or every
	 * value after it shifts.
	 */
	public BeanUpdateInfo(Parcel in) {
		appName = in.readString();
		appType = in.readString();
		versionName = in.readString();
		versionCode = in.readString();
		appUrl = in.readString();
		flag = in.readString();
		updateContent = in.readString();
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Returned unparsed. A numeric comparison has to convert it first, and Integer.parseInt throws
	 * on null or non-digit text.
	 */
	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	/**
	 * Returned as raw text. "1".equals(flag) treats a null flag the same as any value other than
	 * "1".
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is what the Parcel constructor replays. A null string is written
		// and read back as null.
		dest.writeString(appName);
		dest.writeString(appType);
		dest.writeString(versionName);
		dest.writeString(versionCode);
		dest.writeString(appUrl);
		dest.writeString(flag);
		dest.writeString(updateContent);
	}

	/**
	 * Builds instances through the Parcel constructor, so it depends on the field order shown in
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<BeanUpdateInfo> CREATOR = new Parcelable.Creator<BeanUpdateInfo>() {
		@Override
		public BeanUpdateInfo[] newArray(int size) {
			return new BeanUpdateInfo[size];
		}

		@Override
		public BeanUpdateInfo createFromParcel(Parcel source) {
			return new BeanUpdateInfo(source);
		}
	};
}
