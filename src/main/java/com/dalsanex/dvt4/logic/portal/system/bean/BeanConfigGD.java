/*
 * Holds four service address strings and is the declared bean type of AbsConfigGD.getBean. The
 * addresses go into a Parcel in the order xa, aaa, recommend, privacy policy, and the Parcel
 * constructor reads them back in that order.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanConfigGD extends BaseBean {

    public String xaAddress;
    public String aaaAdress;
    public String recommendAdress;
    public String privacyPolicyAdress;

    public static final Parcelable.Creator<BeanConfigGD> CREATOR = new Parcelable.Creator<BeanConfigGD>() {
        @Override
        public BeanConfigGD[] newArray(int size) {
            return new BeanConfigGD[size];
        }

        @Override
        public BeanConfigGD createFromParcel(Parcel parcel) {
            return new BeanConfigGD(parcel);
        }
    };

    public BeanConfigGD() {
        super();
    }

    /**
     * Reads are positional: swapping two lines here would hand the recommend address to aaaAdress
     * with no error.
     */
    public BeanConfigGD(Parcel parcel) {
        xaAddress = parcel.readString();
        aaaAdress = parcel.readString();
        recommendAdress = parcel.readString();
        privacyPolicyAdress = parcel.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(xaAddress);
        parcel.writeString(aaaAdress);
        parcel.writeString(recommendAdress);
        parcel.writeString(privacyPolicyAdress);
    }
}
