/*
 * Parcelable bean holding two int counts, concernNum then fansNum, which are written and read as
 * ints in that order.
 */
package com.dalsanex.dvt4.logic.portal.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 关注数与粉丝数
 */
public class BeanFriendsNum extends BaseBean {
    /* 关注数 */
    public int concernNum;
    /* 粉丝数 */
    public int fansNum;

    /**
     * The no-argument constructor leaves both counts at Java's default of 0.
     */
    public BeanFriendsNum() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public static final Parcelable.Creator<BeanFriendsNum> CREATOR = new Parcelable.Creator<BeanFriendsNum>() {
        @Override
        public BeanFriendsNum[] newArray(int size) {
            return new BeanFriendsNum[size];
        }

        @Override
        public BeanFriendsNum createFromParcel(Parcel source) {
            return new BeanFriendsNum(source);
        }
    };

    /**
     * Reads concernNum before fansNum. Swapping the order on one side only would exchange the two
     * counts: 5 follows and 12 fans would come back as 12 and 5.
     */
    public BeanFriendsNum(Parcel source) {
        concernNum = source.readInt();
        fansNum = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(concernNum);
        dest.writeInt(fansNum);
    }
}
