package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点播收藏表bean
 * 
 */
public class BeanTblVodFavQuery extends BaseBean {
    public String programId;
    public String programName;

    public String columnId;
    public String columnName;
    public String actors;
    public String rank;
    public String director;
    public String year;
    
    public String imageUrl;
    public String userId;
    public String createTime;
    public String updateTime;
    public String status;
    public String localModifyTime;
    public String serverModifyTime;

    public String copyrightType;
    public String provider;
 
    public BeanTblVodFavQuery(){
    	
    }
    public BeanTblVodFavQuery(Parcel in) {
        userId = in.readString();
        programId = in.readString();
        programName = in.readString();
        columnId = in.readString();
        columnName = in.readString();
        actors = in.readString();
        rank = in.readString();
        director = in.readString();
        year = in.readString();
        imageUrl = in.readString();
        localModifyTime = in.readString();
        serverModifyTime = in.readString();
        status = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        copyrightType = in.readString();
        provider = in.readString();
	}

    /**
     * Android finds this by name when unparcelling. createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BeanTblVodFavQuery> CREATOR = new Parcelable.Creator<BeanTblVodFavQuery>() {
        @Override
        public BeanTblVodFavQuery createFromParcel(Parcel in) {
            return new BeanTblVodFavQuery(in);
        }

        @Override
        public BeanTblVodFavQuery[] newArray(int size) {
            return new BeanTblVodFavQuery[size];
        }
    };

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(programId);
		dest.writeString(programName);
		dest.writeString(columnId);
		dest.writeString(columnName);
		dest.writeString(actors);
		dest.writeString(rank);
		dest.writeString(director);
		dest.writeString(year);
		dest.writeString(imageUrl);
		dest.writeString(localModifyTime);
		dest.writeString(serverModifyTime);
		dest.writeString(status);
		dest.writeString(createTime);
		dest.writeString(updateTime);
		dest.writeString(copyrightType);
		dest.writeString(provider);
	}
}
