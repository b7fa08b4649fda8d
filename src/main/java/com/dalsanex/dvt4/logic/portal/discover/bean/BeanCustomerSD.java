/*
 * Holds one customer's operator, name, balance, contact details and a list of BeanCaNumbersSD, and
 * copies them through a Parcel. Five strings come first, then the list, then four more strings.
 * The Parcel constructor must mirror that sequence because reading is purely positional. Balance
 * is a string, so no rounding or parsing happens here.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanCustomerSD extends BaseBean {
    public String defaultCustomerFlg;
    public String operatorID;
    public String operatorName;
    public String customerName;
    public String balance;
    /**
     * Sits in the middle of the parcel layout, so any change to how it is encoded shifts every
     * field read after it.
     */
    public ArrayList<BeanCaNumbersSD> caNumbers;
    public String customerNumber;
    public String phone;
    public String landline;
    public String address;

    public BeanCustomerSD() {

    }

    public BeanCustomerSD(Parcel in) {
        defaultCustomerFlg = in.readString();
        operatorID = in.readString();
        operatorName = in.readString();
        customerName = in.readString();
        balance = in.readString();
        // The four strings that follow only line up if this call consumes exactly what writeList
        // wrote for the list.
        caNumbers = in.readArrayList(BeanCustomerSD.class.getClassLoader());
        customerNumber = in.readString();
        phone = in.readString();
        landline = in.readString();
        address = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the layout: five strings, the list, then customerNumber, phone,
        // landline and address.
        dest.writeString(defaultCustomerFlg);
        dest.writeString(operatorID);
        dest.writeString(operatorName);
        dest.writeString(customerName);
        dest.writeString(balance);
        dest.writeList(caNumbers);
        dest.writeString(customerNumber);
        dest.writeString(phone);
        dest.writeString(landline);
        dest.writeString(address);
    }

    public static final Creator<BeanCustomerSD> CREATOR = new Creator<BeanCustomerSD>() {
        @Override
        public BeanCustomerSD[] newArray(int size) {
            return new BeanCustomerSD[size];
        }

        @Override
        public BeanCustomerSD createFromParcel(Parcel source) {
            return new BeanCustomerSD(source);
        }
    };
}
