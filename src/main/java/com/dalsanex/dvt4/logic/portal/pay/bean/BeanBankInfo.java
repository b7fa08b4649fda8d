/*
 * Holds a bank's name and code and copies them through an Android Parcel, writing name then code,
 * with the Parcel constructor reading them back in that order.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 银行信息
 *
 */
public class BeanBankInfo extends BaseBean {
    public String bankName;
    public String bankCode;

    public BeanBankInfo(){

    }

    /**
     * Read order is bankName then bankCode, matching writeToParcel; swapping them would put the
     * code into the name.
     */
    public BeanBankInfo(Parcel in){
        this.bankName = in.readString();
        this.bankCode = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCode);
    }

    /**
     * CREATOR is what lets a list of these beans be rebuilt when it is read from a Parcel.
     */
    public static final Parcelable.Creator<BeanBankInfo> CREATOR = new Parcelable.Creator<BeanBankInfo>() {
        @Override
        public BeanBankInfo[] newArray(int size) {
            return new BeanBankInfo[size];
        }

        @Override
        public BeanBankInfo createFromParcel(Parcel source) {
            return new BeanBankInfo(source);
        }
    };
}
