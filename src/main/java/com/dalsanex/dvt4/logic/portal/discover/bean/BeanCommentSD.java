/*
 * Holds one comment with its author details, like state and like count, plus a list of
 * BeanReplies, and moves it through a Parcel. Ten strings are written first and the replies list
 * last, and the Parcel constructor mirrors that order exactly. The counts and the liked flag stay
 * strings, so no number parsing happens here and any text the source supplied is kept as is.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanCommentSD extends BaseBean {
    public String content;//	评论内容
    public String headImageUrl;//	用户头像路径
    public String commentImageUrl;//	用户补充上传图片地址列表
    public String createAt;//	评论创建时间
    public String liked;//	当前用户是否对此评论点赞，1为已点赞，0为未点赞
    public String nickname;//	昵称
    public String commentId;//	评论id
    public String userName;//	用户名
    public String releaseTime;//    评论时间
    public String likeNumber;//    点赞数量
    /**
     * Written with writeList, so each reply is stored as a tagged value. It is read back with
     * BeanReplies' class loader, which must be able to reach the replies' Parcelable class. A null
     * list comes back as null, not as an empty list.
     */
    public ArrayList<BeanReplies> replies;

    public BeanCommentSD() {

    }

    /**
     * Reads the ten strings in field-declaration order, then the list; that matches writeToParcel
     * one for one.
     */
    public BeanCommentSD(Parcel in) {
        content = in.readString();
        headImageUrl = in.readString();
        commentImageUrl = in.readString();
        createAt = in.readString();
        liked = in.readString();
        nickname = in.readString();
        commentId = in.readString();
        userName = in.readString();
        releaseTime = in.readString();
        likeNumber = in.readString();
        replies = in.readArrayList(BeanReplies.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(headImageUrl);
        dest.writeString(commentImageUrl);
        dest.writeString(createAt);
        dest.writeString(liked);
        dest.writeString(nickname);
        dest.writeString(commentId);
        dest.writeString(userName);
        dest.writeString(releaseTime);
        dest.writeString(likeNumber);
        dest.writeList(replies);
    }

    public static final Creator<BeanCommentSD> CREATOR = new Creator<BeanCommentSD>() {
        @Override
        public BeanCommentSD[] newArray(int size) {
            return new BeanCommentSD[size];
        }

        @Override
        public BeanCommentSD createFromParcel(Parcel source) {
            return new BeanCommentSD(source);
        }
    };
}
