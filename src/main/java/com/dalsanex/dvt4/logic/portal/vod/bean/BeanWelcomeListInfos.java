/*
 * Holds a welcome-list program entry made entirely of strings and moves it across an Android
 * Parcel. Eleven private fields have getters and setters, while categoryID, columnID and
 * columnName are public with no accessors. writeToParcel and the Parcel constructor handle all
 * fourteen strings in one fixed sequence, and CREATOR routes unparcelling to that constructor.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanWelcomeListInfos extends BaseBean {

	// welcomelist字段
	 private String programId;
	 private String description;
	 private String imageUrl;
	 private String programName;
	 private String programDes;
	 private String actors;
	 private String director;
	 private String programTime;
	 private String provider;
	 private String categoryName;
	 private String value;
	 /**
	  * These three public fields are set and read directly by callers, and they occupy the last
	  * three slots of the parcel stream after value.
	  */
	 public String categoryID;
	 public String columnID;
	 public String columnName;

	 public String getValue() {
		return value;
	}

	public void setValue(String _value) {
		this.value = _value;
	}


	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramDes() {
		return programDes;
	}

	public void setProgramDes(String programDes) {
		this.programDes = programDes;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getProgramTime() {
		return programTime;
	}

	public void setProgramTime(String programTime) {
		this.programTime = programTime;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Leaves every field null, and a null string survives a round trip through the parcel as null.
	 */
	public BeanWelcomeListInfos(){}
	/**
	 * Reads strings in exactly the order writeToParcel writes them, from programId through value,
	 * then categoryID, columnID and columnName. Adding a field means inserting it at the same
	 * position on both sides, or every later field shifts by one.
	 */
	public BeanWelcomeListInfos(Parcel source) {
		programId = source.readString();
		description = source.readString();
		imageUrl = source.readString();
		programName = source.readString();
		programDes = source.readString();
		actors= source.readString();
		director= source.readString();
		programTime= source.readString();
		provider= source.readString();
		categoryName= source.readString();
		value=source.readString();
		categoryID = source.readString();
		columnID= source.readString();
		columnName= source.readString();
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.programId);
		dest.writeString(this.description);
		dest.writeString(this.imageUrl);
		dest.writeString(this.programName);
		dest.writeString(this.programDes);
		dest.writeString(this.actors);
		dest.writeString(this.director);
		dest.writeString(this.programTime);
		dest.writeString(this.provider);
		dest.writeString(this.categoryName);
		// value is the eleventh string, directly ahead of the three public fields that close the
		// stream.
		dest.writeString(this.value);
		dest.writeString(categoryID);
		dest.writeString(columnID);
		dest.writeString(columnName);
	}

	/**
	 * createFromParcel builds through the Parcel constructor, and newArray supplies typed arrays
	 * for bulk unparcelling.
	 */
	public static final Parcelable.Creator<BeanWelcomeListInfos> CREATOR = new Parcelable.Creator<BeanWelcomeListInfos>() {
		public BeanWelcomeListInfos[] newArray(int size) {
			return new BeanWelcomeListInfos[size];
		}

		@Override
		public BeanWelcomeListInfos createFromParcel(Parcel source) {
			return new BeanWelcomeListInfos(source);
		}

	};
}
