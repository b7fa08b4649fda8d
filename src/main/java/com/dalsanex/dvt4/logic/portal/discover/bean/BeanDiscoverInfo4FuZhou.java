/*
 * Holds two lists of BeanAction, top and then category, and parcels them in that order. Both go
 * through writeList and come back via readArrayList with BeanAction's class loader. During that
 * read the Parcel looks up the creator named CREATOR that BeanAction exposes.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanDiscoverInfo4FuZhou extends BaseBean {

    public ArrayList<BeanAction> top;
    public ArrayList<BeanAction> category;


    public BeanDiscoverInfo4FuZhou() {

    }

    public BeanDiscoverInfo4FuZhou(Parcel in) {
        // A list written as null is read back as null, not as an empty list.
        top = in.readArrayList(BeanAction.class.getClassLoader());
        category = in.readArrayList(BeanAction.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The top-then-category order must match the constructor, since both lists have the same
        // type and a swap would pass unnoticed.
        dest.writeList(top);
        dest.writeList(category);
    }

    public static final Creator<BeanDiscoverInfo4FuZhou> CREATOR = new Creator<BeanDiscoverInfo4FuZhou>() {
        @Override
        public BeanDiscoverInfo4FuZhou[] newArray(int size) {
            return new BeanDiscoverInfo4FuZhou[size];
        }

        @Override
        public BeanDiscoverInfo4FuZhou createFromParcel(Parcel source) {
            return new BeanDiscoverInfo4FuZhou(source);
        }
    };
}
