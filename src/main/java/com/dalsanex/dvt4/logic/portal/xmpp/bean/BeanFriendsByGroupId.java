/*
 * Carries a member's user name and image address as two strings through a Parcel. Both are written
 * and read in the same order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 家庭组成员
 */
public class BeanFriendsByGroupId extends BaseBean {

    private String userName;
    private String imageUrl;//头像地址

    public BeanFriendsByGroupId() {
    }

    /**
     * Reads userName first and then imageUrl. Both are strings, so swapping them would not fail,
     * but each value would land in the other field.
     */
    public BeanFriendsByGroupId(Parcel in) {
        userName = in.readString();
        imageUrl = in.readString();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor.
        dest.writeString(userName);
        dest.writeString(imageUrl);
    }

    /**
     * Lets typed Parcel lists of members rebuild each element through the Parcel constructor.
     */
    public static final Parcelable.Creator<BeanFriendsByGroupId> CREATOR = new Parcelable.Creator<BeanFriendsByGroupId>() {
        @Override
        public BeanFriendsByGroupId[] newArray(int size) {
            return new BeanFriendsByGroupId[size];
        }

        @Override
        public BeanFriendsByGroupId createFromParcel(Parcel source) {
            return new BeanFriendsByGroupId(source);
        }
    };
}
