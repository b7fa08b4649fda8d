/*
 * Holds one points-history entry: a time, a message and a points value, all strings. The Parcel
 * constructor reads them in the order writeToParcel writes them, and CREATOR lets Android rebuild
 * the bean.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 账户积分历史信息（陕西）
 *
 */
public class BeanAccountPointsDetail extends BaseBean{
    public String specificTime;
    public String pointsMessage;
    public String points;

    public BeanAccountPointsDetail(){}

    /**
     * Read order must stay specificTime, pointsMessage, points, the same as the write order.
     */
    public BeanAccountPointsDetail(Parcel in){
        specificTime = in.readString();
        pointsMessage = in.readString();
        points = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specificTime);
        dest.writeString(pointsMessage);
        dest.writeString(points);
    }

    /**
     * createFromParcel hands the Parcel to the constructor; newArray returns an array whose slots
     * are all null.
     */
    public static final Parcelable.Creator<BeanAccountPointsDetail> CREATOR = new Parcelable.Creator<BeanAccountPointsDetail>() {
        @Override
        public BeanAccountPointsDetail[] newArray(int size) {
            return new BeanAccountPointsDetail[size];
        }

        @Override
        public BeanAccountPointsDetail createFromParcel(Parcel source) {
            return new BeanAccountPointsDetail(source);
        }
    };
}
