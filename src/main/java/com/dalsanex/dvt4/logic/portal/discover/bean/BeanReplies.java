/*
 * Represents one reply under a comment: its text, the comment id, the author's names and an
 * optional nested BeanReplyTo for the user being answered. The four strings and then the nested
 * object travel through a Parcel in one fixed order.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanReplies extends BaseBean {
    public String content;// 内容
    public String commentId;// 评论Id

    public String userName;
    public String nickname;
    /**
     * May be null; writeParcelable and readParcelable carry a null through unchanged.
     */
    public BeanReplyTo replyTo;// 回复

    public BeanReplies() {
    }

    public BeanReplies(Parcel source) {
        this.content = source.readString();
        this.commentId = source.readString();
        this.userName = source.readString();
        this.nickname = source.readString();
        // readParcelable finds BeanReplyTo's CREATOR through that class's loader. The cast relies
        // on writeToParcel having put a BeanReplyTo or null in this slot.
        this.replyTo = (BeanReplyTo) source.readParcelable(BeanReplyTo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.commentId);
        dest.writeString(this.userName);
        dest.writeString(this.nickname);
        // flags is passed on, so the nested object is written in the same context as this one.
        dest.writeParcelable(this.replyTo, flags);
    }

    public static final Creator<BeanReplies> CREATOR = new Creator<BeanReplies>() {
        @Override
        public BeanReplies[] newArray(int size) {
            return new BeanReplies[size];
        }

        @Override
        public BeanReplies createFromParcel(Parcel source) {
            return new BeanReplies(source);
        }
    };
}
