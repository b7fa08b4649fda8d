/*
 * Groups points-history details under one time string and moves them through an Android Parcel.
 * writeToParcel writes the time and then the details list, and the Parcel constructor reads them
 * back in that order.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 账户积分历史列表（陕西）
 *
 */
public class BeanAccountPointsHis extends BaseBean{
    public String time;
    /**
     * Elements go through writeList, so each one must be a type the Parcel can write, such as a
     * Parcelable.
     */
    public ArrayList<BeanAccountPointsDetail> details;

    public BeanAccountPointsHis(){

    }

    public BeanAccountPointsHis(Parcel in){
        this.time = in.readString();
        this.details = in.readArrayList(BeanBankInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        // writeList writes the size and then each element, or a -1 marker for a null list, which
        // readArrayList turns back into null.
        dest.writeList(details);
    }

    public static final Parcelable.Creator<BeanAccountPointsHis> CREATOR = new Parcelable.Creator<BeanAccountPointsHis>() {
        @Override
        public BeanAccountPointsHis[] newArray(int size) {
            return new BeanAccountPointsHis[size];
        }

        @Override
        public BeanAccountPointsHis createFromParcel(Parcel source) {
            return new BeanAccountPointsHis(source);
        }
    };
}
