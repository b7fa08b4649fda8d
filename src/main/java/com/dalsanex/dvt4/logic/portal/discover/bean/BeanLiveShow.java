/*
 * Wraps one page of live shows: a total string and a list of BeanLiveShowData items. They pass
 * through a Parcel as the string followed by the list.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanLiveShow extends BaseBean {
    public String total;
    public ArrayList<BeanLiveShowData> data;

    public BeanLiveShow() {
    }

    /**
     * BeanLiveShowData's class loader lets readArrayList find that item type for each element. The
     * string is read first because it was written first.
     */
    public BeanLiveShow(Parcel source) {
        this.total = source.readString();
        this.data = source.readArrayList(BeanLiveShowData.class.getClassLoader());}

    public static final Creator<BeanLiveShow> CREATOR = new Creator<BeanLiveShow>() {
        @Override
        public BeanLiveShow[] newArray(int size) {
            return new BeanLiveShow[size];
        }

        @Override
        public BeanLiveShow createFromParcel(Parcel source) {
            return new BeanLiveShow(source);
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        // writeList records the size and then each element with its type. A null list is written
        // so that it reads back as null.
        dest.writeList(this.data);
    }
}
