/*
 * Parcelable holder for one hot-search entry made of three strings: keyword, times and tendency.
 * The Parcel constructor reads them in the same order writeToParcel writes them, and CREATOR lets
 * Android rebuild single instances or arrays from a Parcel.
 */
package com.dalsanex.dvt4.logic.portal.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 功能描述：热点结果实体类
 */

public class BeanHotSeach extends BaseBean {
    public String keyword;
    public String times;
    public String tendency;

    public BeanHotSeach() {

    }

    /**
     * Fields are read in write order, so any change to writeToParcel must be mirrored here or
     * values land in the wrong fields.
     */
    public BeanHotSeach(Parcel in) {
        this.keyword = in.readString();
        this.times = in.readString();
        this.tendency = in.readString();

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyword);
        dest.writeString(this.times);
        dest.writeString(this.tendency);
    }

    public final static Parcelable.Creator<BeanHotSeach> CREATOR = new Parcelable.Creator<BeanHotSeach>() {

        @Override
        public BeanHotSeach[] newArray(int size) {
            return new BeanHotSeach[size];
        }

        @Override
        public BeanHotSeach createFromParcel(Parcel source) {
            return new BeanHotSeach(source);
        }
    };
}
