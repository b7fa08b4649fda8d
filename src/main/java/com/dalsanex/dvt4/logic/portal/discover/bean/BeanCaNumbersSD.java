/*
 * Carries four string fields and moves them through a Parcel. The constructor that takes a Parcel
 * must read caNumber, terminalSpecCode, serialNumber and defaultFlg in the same order
 * writeToParcel writes them, or values land in the wrong fields.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanCaNumbersSD extends BaseBean {
    public String caNumber;
    public String terminalSpecCode;
    public String serialNumber;
    /**
     * Kept as a raw string with no parsing or checks here, so any value, including null,
     * round-trips unchanged.
     */
    public String defaultFlg;

    public BeanCaNumbersSD() {

    }

    public BeanCaNumbersSD(Parcel in) {
        caNumber = in.readString();
        terminalSpecCode = in.readString();
        serialNumber = in.readString();
        defaultFlg = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caNumber);
        dest.writeString(terminalSpecCode);
        dest.writeString(serialNumber);
        dest.writeString(defaultFlg);
    }

    /**
     * Looked up by name when a parcel holds this type, for example as an element of a list written
     * with writeList.
     */
    public static final Creator<BeanCaNumbersSD> CREATOR = new Creator<BeanCaNumbersSD>() {
        @Override
        public BeanCaNumbersSD[] newArray(int size) {
            return new BeanCaNumbersSD[size];
        }

        @Override
        public BeanCaNumbersSD createFromParcel(Parcel source) {
            return new BeanCaNumbersSD(source);
        }
    };
}
