/*
 * Parcelable bean for a feed event, holding fourteen strings that cover the event, its user and
 * its program. writeToParcel and the Parcel constructor handle them in declaration order.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 自己及关注人的动态事件
 *
 */
public class BeanEventInfo extends BaseBean {
    /**
     * All fourteen fields default to the empty string, so a freshly built bean parcels empty
     * strings rather than null.
     */
    public String type = "";
    public String createTime = "";
    public String programID = "";
    public String eventID = "";
    public String userName = "";
    public String nickName = "";
    public String headImgUrl = "";
    public String likeNot = "";
    public String programType = "";
    public String content = "";
    public String programImgUrl = "";
    public String programName = "";
    public String programBrief = "";
    public String remarkName = "";//备注名

    public BeanEventInfo() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Android's Parcelable machinery calls CREATOR to rebuild single beans and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<BeanEventInfo> CREATOR = new Parcelable.Creator<BeanEventInfo>() {
        @Override
        public BeanEventInfo[] newArray(int size) {
            return new BeanEventInfo[size];
        }

        @Override
        public BeanEventInfo createFromParcel(Parcel source) {
            return new BeanEventInfo(source);
        }
    };

    /**
     * Reads the fields in the same order they are declared and written, ending with remarkName. A
     * new field must go at the same position in both methods, or every later value shifts into the
     * wrong field.
     */
    public BeanEventInfo(Parcel source) {
        type = source.readString();
        createTime = source.readString();
        programID = source.readString();
        eventID = source.readString();
        userName = source.readString();
        nickName = source.readString();
        headImgUrl = source.readString();
        likeNot = source.readString();
        programType = source.readString();
        content = source.readString();
        programImgUrl = source.readString();
        programName = source.readString();
        programBrief = source.readString();
        remarkName = source.readString();
    }

    /**
     * Writes each field as a string in declaration order; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(createTime);
        dest.writeString(programID);
        dest.writeString(eventID);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(headImgUrl);
        dest.writeString(likeNot);
        dest.writeString(programType);
        dest.writeString(content);
        dest.writeString(programImgUrl);
        dest.writeString(programName);
        dest.writeString(programBrief);
        dest.writeString(remarkName);
    }
}
