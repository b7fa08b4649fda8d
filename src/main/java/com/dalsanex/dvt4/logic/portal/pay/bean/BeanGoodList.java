/*
 * Wraps a list of products together with the user's available points and a points-to-money ratio,
 * and moves all three through an Android Parcel. The two strings are written before the list, and
 * the Parcel constructor reads them back in that order.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 商品信息列表
 *
 */
public class BeanGoodList extends BaseBean{
    public String userPointsAv;
    public String pointsMoneyRatio;
    public ArrayList<BeanGood> goodsList;

    public BeanGoodList(){

    }

    public BeanGoodList(Parcel in){
        userPointsAv = in.readString();
        pointsMoneyRatio = in.readString();
        // The BeanGood class loader lets the Parcel resolve the element class for each product it
        // rebuilds.
        goodsList = in.readArrayList(BeanGood.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userPointsAv);
        dest.writeString(pointsMoneyRatio);
        // A null goodsList travels as a -1 size and is read back as null rather than as an empty
        // list.
        dest.writeList(goodsList);
    }

    public static final Parcelable.Creator<BeanGoodList> CREATOR = new Parcelable.Creator<BeanGoodList>() {
        @Override
        public BeanGoodList[] newArray(int size) {
            return new BeanGoodList[size];
        }

        @Override
        public BeanGoodList createFromParcel(Parcel source) {
            return new BeanGoodList(source);
        }
    };
}
