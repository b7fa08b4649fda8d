/*
 * Pairs a bank card type with the list of banks that accept it and moves both through an Android
 * Parcel. The card type is written first and the list second, and the Parcel constructor reads
 * them back in that order.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 开户行信息
 *
 */
public class BeanBankCardTypeInfo extends BaseBean {
    public String bankCardType;
    public ArrayList<BeanBankInfo> bankList;

    public BeanBankCardTypeInfo(){

    }

    public BeanBankCardTypeInfo(Parcel in){
        this.bankCardType = in.readString();
        // The BeanBankInfo class loader lets the Parcel find that class again when it rebuilds
        // each list element.
        this.bankList = in.readArrayList(BeanBankInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCardType);
        // A null bankList is written as a -1 size and comes back as null, not as an empty list.
        dest.writeList(bankList);
    }

    public static final Parcelable.Creator<BeanBankCardTypeInfo> CREATOR = new Parcelable.Creator<BeanBankCardTypeInfo>() {
        @Override
        public BeanBankCardTypeInfo[] newArray(int size) {
            return new BeanBankCardTypeInfo[size];
        }

        @Override
        public BeanBankCardTypeInfo createFromParcel(Parcel source) {
            return new BeanBankCardTypeInfo(source);
        }
    };
}
