/*
 * Carries the filter options of a second-level column as parallel key and value lists for
 * category, location and year, plus matching maps. Only the six lists go through a parcel, written
 * and read back in the same order. The three maps are not written, so a copy made through CREATOR
 * has null maps.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 二级栏目中的筛选条件
 *
 */
public class BeanFilterList extends BaseBean {

    public ArrayList<String> categoryKeys;
    public ArrayList<String> locationKeys;
    public ArrayList<String> yearsKeys;

    public ArrayList<String> categoryValues;
    public ArrayList<String> locationValues;
    public ArrayList<String> yearsValues;

    /**
     * Left null on a copy rebuilt from a parcel, because writeToParcel skips the maps.
     */
    public HashMap<String, String> categoryMap;
    public HashMap<String, String> locationMap;
    public HashMap<String, String> yearsMap;


    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(categoryKeys);
        dest.writeStringList(locationKeys);
        dest.writeStringList(yearsKeys);
        dest.writeStringList(categoryValues);
        dest.writeStringList(locationValues);
        dest.writeStringList(yearsValues);
    }

    public BeanFilterList() {
    }

    /**
     * createStringArrayList returns null for a list that was written as null, so null lists come
     * back from the parcel as null.
     */
    public BeanFilterList(Parcel source) {
        this.categoryKeys = source.createStringArrayList();
        this.locationKeys = source.createStringArrayList();
        this.yearsKeys = source.createStringArrayList();

        this.categoryValues = source.createStringArrayList();
        this.locationValues = source.createStringArrayList();
        this.yearsValues = source.createStringArrayList();
    }

    public static final Parcelable.Creator<BeanFilterList> CREATOR = new Parcelable.Creator<BeanFilterList>() {

        @Override
        public BeanFilterList[] newArray(int size) {
            return new BeanFilterList[size];
        }

        @Override
        public BeanFilterList createFromParcel(Parcel source) {
            return new BeanFilterList(source);
        }
    };
}
