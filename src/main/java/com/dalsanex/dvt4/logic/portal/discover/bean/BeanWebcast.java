/*
 * Carries webcast filter data: an initial selection string plus lists of BeanWebcastLocation and
 * BeanWebcastCategory items. They pass through a Parcel as the string, then the locations, then
 * the categories.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanWebcast extends BaseBean {

    /**
     * Kept as a raw string; nothing here ties it to an entry in either list.
     */
    public String initialSelect;
    public ArrayList<BeanWebcastLocation> locations;
    public ArrayList<BeanWebcastCategory> categories;

    public BeanWebcast() {
    }

    /**
     * The lists are read in the order they were written, locations before categories, each with
     * its own element class loader. Swapping them would put location items into the categories
     * field.
     */
    public BeanWebcast(Parcel source) {
        this.initialSelect = source.readString();
        this.locations = source.readArrayList(BeanWebcastLocation.class.getClassLoader());
        this.categories = source.readArrayList(BeanWebcastCategory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.initialSelect);
        dest.writeList(this.locations);
        // writeList stores each element with its class, and a null list reads back as null.
        dest.writeList(this.categories);
    }

    public static final Creator<BeanWebcast> CREATOR = new Creator<BeanWebcast>() {
        @Override
        public BeanWebcast[] newArray(int size) {
            return new BeanWebcast[size];
        }

        @Override
        public BeanWebcast createFromParcel(Parcel source) {
            return new BeanWebcast(source);
        }
    };
}
