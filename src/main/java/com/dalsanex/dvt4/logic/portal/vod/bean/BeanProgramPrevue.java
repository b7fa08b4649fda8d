/*
 * Holds a program's preview and clip item lists and sends both through Android parcels, the
 * preview list first and the clip list second. The Parcel constructor, called through CREATOR,
 * rebuilds them in that order.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 节目预览信息
 */
public class BeanProgramPrevue extends BaseBean {

    public ArrayList<BeanProgramItem> listPrevueItem; // 预览列表
    public ArrayList<BeanProgramItem> listClipItem; // 剪辑列表

    public BeanProgramPrevue() {
    }

    @Override
    public Object clone() {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element as a generic value along with its class name. A null list
        // is written as a marker that reads back as null.
        dest.writeList(listPrevueItem);
        dest.writeList(listClipItem);
    }

    public BeanProgramPrevue(Parcel source) {
        // BeanProgramItem's class loader lets readArrayList resolve the stored element class when
        // recreating each item.
        this.listPrevueItem = source.readArrayList(BeanProgramItem.class.getClassLoader());
        this.listClipItem = source.readArrayList(BeanProgramItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<BeanProgramPrevue> CREATOR = new Parcelable.Creator<BeanProgramPrevue>() {

        @Override
        public BeanProgramPrevue[] newArray(int size) {
            return new BeanProgramPrevue[size];
        }

        @Override
        public BeanProgramPrevue createFromParcel(Parcel source) {
            return new BeanProgramPrevue(source);
        }
    };
}
