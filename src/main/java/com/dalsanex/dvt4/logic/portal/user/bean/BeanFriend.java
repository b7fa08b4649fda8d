/*
 * Parcelable bean for a followed user or friend, carrying names, avatar, phone details, creation
 * time and a follow-state type. The Parcel constructor mirrors the order that writeToParcel uses.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 关注人/朋友信息
 */
public class BeanFriend extends BaseBean {
    /**
     * All eight fields default to the empty string, so a new bean never parcels null.
     */
    public String userName = "";
    public String createTime = "";
    /* 备注名 */
    public String remarkName = "";
    /* 昵称 */
    public String nickName = "";
    /* 头像 */
    public String headImg = "";
    public String phoneNumber = "";//手机号
    public String phoneName = "";//手机联系人名字
    /* 关注该好友的状态 */
    public String type = "";

    public BeanFriend() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public static final Parcelable.Creator<BeanFriend> CREATOR = new Parcelable.Creator<BeanFriend>() {
        @Override
        public BeanFriend[] newArray(int size) {
            return new BeanFriend[size];
        }

        @Override
        public BeanFriend createFromParcel(Parcel source) {
            return new BeanFriend(source);
        }
    };

    /**
     * Parcel order is not declaration order: type is read right after remarkName, before nickName.
     * The reads must match writeToParcel step for step, or values land in the wrong fields.
     */
    public BeanFriend(Parcel source) {
        userName = source.readString();
        createTime = source.readString();
        remarkName = source.readString();
        type = source.readString();
        nickName = source.readString();
        headImg = source.readString();
        phoneNumber = source.readString();
        phoneName = source.readString();
        type = source.readString();
    }

    /**
     * Writes in the same sequence that the Parcel constructor reads; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(createTime);
        dest.writeString(remarkName);
        dest.writeString(type);
        dest.writeString(nickName);
        dest.writeString(headImg);
        dest.writeString(phoneNumber);
        dest.writeString(phoneName);
        dest.writeString(type);
    }
}
