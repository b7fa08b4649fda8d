/*
 * Holds one account's id, name and balance as strings and copies them through an Android Parcel.
 * The Parcel constructor and writeToParcel must list the three fields in the same order, and
 * CREATOR ties them together for the framework.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 账户余额（陕西）
 *
 */
public class BeanAccountBalanceSX extends BaseBean{
    public String accountID;
    public String accountName;
    public String balance;

    public BeanAccountBalanceSX(){}

    /**
     * Reads in write order; a field added to writeToParcel must be read at the matching position
     * here, or later values land in the wrong fields.
     */
    public BeanAccountBalanceSX(Parcel in){
        accountID = in.readString();
        accountName = in.readString();
        balance = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountID);
        dest.writeString(accountName);
        dest.writeString(balance);
    }

    public static final Parcelable.Creator<BeanAccountBalanceSX> CREATOR = new Parcelable.Creator<BeanAccountBalanceSX>() {
        @Override
        public BeanAccountBalanceSX createFromParcel(Parcel source) {
            return new BeanAccountBalanceSX(source);
        }

        @Override
        public BeanAccountBalanceSX[] newArray(int size) {
            return new BeanAccountBalanceSX[size];
        }
    };
}
