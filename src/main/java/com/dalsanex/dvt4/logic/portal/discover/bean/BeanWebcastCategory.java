/*
 * One selectable webcast category with an id, a name and a selected flag, copied through a Parcel
 * in that order. BeanWebcast holds a list of these.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanWebcastCategory extends BaseBean {

    public String categoryId;
    public String categoryName;
    /**
     * Kept as a raw string; callers decide which values mean the category is selected.
     */
    public String selected;

    public BeanWebcastCategory() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them.
     */
    public BeanWebcastCategory(Parcel source) {
        this.categoryId = source.readString();
        this.categoryName = source.readString();
        this.selected = source.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.selected);
    }

    /**
     * readArrayList uses this when BeanWebcast's categories are rebuilt, and it also serves
     * instances parcelled on their own.
     */
    public static final Creator<BeanWebcastCategory> CREATOR = new Creator<BeanWebcastCategory>() {
        @Override
        public BeanWebcastCategory[] newArray(int size) {
            return new BeanWebcastCategory[size];
        }

        @Override
        public BeanWebcastCategory createFromParcel(Parcel source) {
            return new BeanWebcastCategory(source);
        }
    };
}
