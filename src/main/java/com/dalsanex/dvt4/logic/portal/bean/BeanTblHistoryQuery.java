/*
 * Holds one play-history row as public string fields and can be sent through an Android Parcel.
 * writeToParcel writes the sixteen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order. Any field that is added or moved must
 * change in both places at the same position.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放历史表bean
 * 
 */
public class BeanTblHistoryQuery extends BaseBean {
    
	public String userId;
    public String programId;//节目id
    public String episodeId;//集id
    public String programName;//节目名称
    public String episodeName;//集名称
    public String titleName;
    public String imageUrl;
    public String lastPosition;//当前播放位置
    public String localModifyTime;
    public String serverModifyTime;
    public String status;
    public String assertID;
    public String providerID;
    public String completed;//是否追完标志，0为未追完，1为已追完

    
    public String createTime;
    public String updateTime;

    public BeanTblHistoryQuery(){
    
    }

    
    /**
     * Rebuilds a row from a Parcel. Each readString takes the next value, so the order here must
     * match writeToParcel; for example, swapping the first two reads would put the user id into
     * programId.
     */
    public BeanTblHistoryQuery(Parcel in) {
        userId = in.readString();
        programId = in.readString();
        episodeId = in.readString();
        programName = in.readString();
        episodeName = in.readString();
        titleName = in.readString();
        imageUrl = in.readString();
        lastPosition = in.readString();
        localModifyTime = in.readString();
        serverModifyTime = in.readString();
        status = in.readString();
        assertID = in.readString();
        providerID = in.readString();
        completed = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
	}
    
    /**
     * Android looks this static field up by name to recreate instances. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<BeanTblHistoryQuery> CREATOR = new Parcelable.Creator<BeanTblHistoryQuery>() {
        @Override
        public BeanTblHistoryQuery createFromParcel(Parcel in) {
            return new BeanTblHistoryQuery(in);
        }

        @Override
        public BeanTblHistoryQuery[] newArray(int size) {
            return new BeanTblHistoryQuery[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * flags is not used. writeString accepts null, and readString then returns null for that
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(programId);
        dest.writeString(episodeId);
        dest.writeString(programName);
        dest.writeString(episodeName);
        dest.writeString(titleName);
        dest.writeString(imageUrl);
        dest.writeString(lastPosition);
        dest.writeString(localModifyTime);
        dest.writeString(serverModifyTime);
        dest.writeString(status);
        dest.writeString(assertID);
        dest.writeString(providerID);
        dest.writeString(completed);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }

}
