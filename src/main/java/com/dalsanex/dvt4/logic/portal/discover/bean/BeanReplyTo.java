/*
 * Names the user a reply is addressed to by userName and nickname. It is stored inside
 * BeanReplies, whose Parcel code writes and reads it as a nested Parcelable.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

 public class BeanReplyTo extends BaseBean {
    public String userName;
    public String nickname;

    public BeanReplyTo() {
    }

    /**
     * Reads userName and then nickname, mirroring writeToParcel. BeanReplies' Parcel layout
     * depends on this object using up exactly these two strings.
     */
    public BeanReplyTo(Parcel source) {
        this.userName = source.readString();
        this.nickname = source.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.nickname);
    }

    /**
     * BeanReplies reaches this through readParcelable when it rebuilds its replyTo field.
     */
    public static final Creator<BeanReplyTo> CREATOR = new Creator<BeanReplyTo>() {
        @Override
        public BeanReplyTo[] newArray(int size) {
            return new BeanReplyTo[size];
        }

        @Override
        public BeanReplyTo createFromParcel(Parcel source) {
            return new BeanReplyTo(source);
        }
    };
}
