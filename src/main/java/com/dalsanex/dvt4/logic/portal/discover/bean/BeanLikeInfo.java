/*
 * Keeps a like count and the current user's like flag behind getters and setters, and copies both
 * through a Parcel, count first. Both are strings, so updating the count after a like means the
 * caller must parse, change and store back a string. The setters store whatever they are given.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLikeInfo extends BaseBean {

    private String likeNumber;//    点赞数量
    private String curUserLiked;//    当前用户是否对此评论点赞，1为已点赞，0为未点赞

    public BeanLikeInfo() {

    }

    /**
     * Reads the count and then the flag, matching writeToParcel. Swapping them would exchange the
     * two values with no error.
     */
    public BeanLikeInfo(Parcel in) {
        likeNumber = in.readString();
        curUserLiked = in.readString();
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getCurUserLiked() {
        return curUserLiked;
    }

    public void setCurUserLiked(String curUserLiked) {
        this.curUserLiked = curUserLiked;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fixes the layout the constructor relies on.
        dest.writeString(likeNumber);
        dest.writeString(curUserLiked);
    }


    public static final Creator<BeanLikeInfo> CREATOR = new Creator<BeanLikeInfo>() {
        @Override
        public BeanLikeInfo[] newArray(int size) {
            return new BeanLikeInfo[size];
        }

        @Override
        public BeanLikeInfo createFromParcel(Parcel source) {
            return new BeanLikeInfo(source);
        }
    };
}
