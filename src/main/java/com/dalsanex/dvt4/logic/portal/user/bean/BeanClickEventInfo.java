/*
 * Parcelable bean for one like event: six strings that writeToParcel emits and the Parcel
 * constructor reads in the same order. The fields default to null.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 点赞事件
 *
 */
public class BeanClickEventInfo extends BaseBean {
    public String type;//事件类型
    public String createTime;//创建点赞时间
    public String programID;//节目id
    public String eventID;//对应的事件id
    /**
     * Kept as a String, so this class sets no format for its value; whatever was assigned is
     * parcelled unchanged.
     */
    public String likeNot;//是否点赞
    public String userName;
    public BeanClickEventInfo() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public static final Parcelable.Creator<BeanClickEventInfo> CREATOR = new Parcelable.Creator<BeanClickEventInfo>() {
        @Override
        public BeanClickEventInfo[] newArray(int size) {
            return new BeanClickEventInfo[size];
        }

        @Override
        public BeanClickEventInfo createFromParcel(Parcel source) {
            return new BeanClickEventInfo(source);
        }
    };

    /**
     * Order must match writeToParcel: type, createTime, programID, eventID, likeNot, userName.
     * Reordering only one side silently puts values into the wrong fields.
     */
    public BeanClickEventInfo(Parcel source) {
        type = source.readString();
        createTime = source.readString();
        programID = source.readString();
        eventID = source.readString();
        likeNot = source.readString();
        userName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(createTime);
        dest.writeString(programID);
        dest.writeString(eventID);
        dest.writeString(likeNot);
        dest.writeString(userName);
    }
}
