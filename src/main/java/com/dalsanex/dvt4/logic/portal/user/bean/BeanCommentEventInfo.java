/*
 * Parcelable bean for one comment event, holding seven strings that include the comment content.
 * The Parcel constructor reads them in the order that writeToParcel writes them.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 评论事件
 */
public class BeanCommentEventInfo extends BaseBean {
    /**
     * None of these fields has a default, so an instance from the no-argument constructor holds
     * null in all seven.
     */
    public String type;//事件类型
    public String createTime;//创建评论时间
    public String programID;//节目id
    public String programType;//节目类型
    public String eventID;//对应的事件id
    public String userName;
    public String content;
    public BeanCommentEventInfo() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public static final Parcelable.Creator<BeanCommentEventInfo> CREATOR = new Parcelable.Creator<BeanCommentEventInfo>() {
        @Override
        public BeanCommentEventInfo[] newArray(int size) {
            return new BeanCommentEventInfo[size];
        }

        @Override
        public BeanCommentEventInfo createFromParcel(Parcel source) {
            return new BeanCommentEventInfo(source);
        }
    };

    /**
     * Reads type, createTime, programID, programType, eventID, userName and content. A new field
     * must be added at the same spot on both sides.
     */
    public BeanCommentEventInfo(Parcel source) {
        type = source.readString();
        createTime = source.readString();
        programID = source.readString();
        programType = source.readString();
        eventID = source.readString();
        userName = source.readString();
        content = source.readString();
    }

    /**
     * Writes the seven strings and leaves flags unused; a null field is written as null and comes
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(createTime);
        dest.writeString(programID);
        dest.writeString(programType);
        dest.writeString(eventID);
        dest.writeString(userName);
        dest.writeString(content);
    }
}
