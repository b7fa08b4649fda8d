/*
 * Carries three balance strings and moves them through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * lets the framework rebuild instances.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 账户余额
 *
 */
public class BeanAccountBalanceInfo extends BaseBean {
    public String creditType;
    public String creditValue;//临时
    public String totalBalance;//总余额

    public BeanAccountBalanceInfo(){}

    /**
     * Parcel strings carry no names, so swapping any two reads here shifts every later field.
     */
    public BeanAccountBalanceInfo(Parcel in){
        creditType = in.readString();
        creditValue = in.readString();
        totalBalance = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creditType);
        dest.writeString(creditValue);
        dest.writeString(totalBalance);
    }

    /**
     * Android finds this static CREATOR by name when unparcelling; createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<BeanAccountBalanceInfo> CREATOR = new Parcelable.Creator<BeanAccountBalanceInfo>() {
        @Override
        public BeanAccountBalanceInfo createFromParcel(Parcel source) {
            return new BeanAccountBalanceInfo(source);
        }

        @Override
        public BeanAccountBalanceInfo[] newArray(int size) {
            return new BeanAccountBalanceInfo[size];
        }
    };
}
