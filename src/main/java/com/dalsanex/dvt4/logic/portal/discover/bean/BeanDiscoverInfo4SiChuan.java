/*
 * Uses the same two-list layout as BeanDiscoverInfo4FuZhou: top and category lists of BeanAction,
 * written in that order with writeList. They are rebuilt with BeanAction's class loader. The
 * constructor and writeToParcel must keep the two lists in the same order.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanDiscoverInfo4SiChuan extends BaseBean {

    public ArrayList<BeanAction> top;
    public ArrayList<BeanAction> category;


    public BeanDiscoverInfo4SiChuan() {

    }

    public BeanDiscoverInfo4SiChuan(Parcel in) {
        // Each list is read back as an ArrayList; a null list stays null.
        top = in.readArrayList(BeanAction.class.getClassLoader());
        category = in.readArrayList(BeanAction.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing category before top would silently swap the two lists on the reading side.
        dest.writeList(top);
        dest.writeList(category);
    }

    public static final Creator<BeanDiscoverInfo4SiChuan> CREATOR = new Creator<BeanDiscoverInfo4SiChuan>() {
        @Override
        public BeanDiscoverInfo4SiChuan[] newArray(int size) {
            return new BeanDiscoverInfo4SiChuan[size];
        }

        @Override
        public BeanDiscoverInfo4SiChuan createFromParcel(Parcel source) {
            return new BeanDiscoverInfo4SiChuan(source);
        }
    };
}
