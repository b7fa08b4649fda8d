/*
 * Pairs a size string with a list of BeanContents and parcels both, the string first and then the
 * list. The list goes through writeList, which writes each element as a tagged value. It is read
 * back with BeanContents' class loader so the nested parcelables can be rebuilt.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanCardContents extends BaseBean {

    /**
     * Stored separately from contents; nothing here keeps it equal to contents.size().
     */
    public String contentSize;
    public ArrayList<BeanContents> contents;

    public BeanCardContents() {

    }

    public BeanCardContents(Parcel in) {
        contentSize = in.readString();
        // A null list written by writeList reads back as null rather than as an empty list.
        contents = in.readArrayList(BeanContents.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentSize);
        dest.writeList(contents);
    }

    public static final Creator<BeanCardContents> CREATOR = new Creator<BeanCardContents>() {
        @Override
        public BeanCardContents[] newArray(int size) {
            return new BeanCardContents[size];
        }

        @Override
        public BeanCardContents createFromParcel(Parcel source) {
            return new BeanCardContents(source);
        }
    };
}
