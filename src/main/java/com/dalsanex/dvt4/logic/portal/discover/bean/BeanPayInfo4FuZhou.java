/*
 * Groups the BeanPayColumn rows of a payment into one list that can travel in a Parcel, which
 * carries nothing but that list.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 福州缴费使用的bean
 */
public class BeanPayInfo4FuZhou extends BaseBean {

    public ArrayList<BeanPayColumn> beanPayColumns;

    public BeanPayInfo4FuZhou() {
    }

    public BeanPayInfo4FuZhou(Parcel source) {
        // BeanPayColumn's class loader lets readArrayList find that class and its CREATOR for
        // every element. A list written as null comes back null, and an empty list comes back
        // empty.
        this.beanPayColumns = source.readArrayList(BeanPayColumn.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the count and then each row with its class, matching the single read in
        // the Parcel constructor.
        dest.writeList(this.beanPayColumns);
    }

    public static final Creator<BeanPayInfo4FuZhou> CREATOR = new Creator<BeanPayInfo4FuZhou>() {
        @Override
        public BeanPayInfo4FuZhou[] newArray(int size) {
            return new BeanPayInfo4FuZhou[size];
        }

        @Override
        public BeanPayInfo4FuZhou createFromParcel(Parcel source) {
            return new BeanPayInfo4FuZhou(source);
        }
    };
}
