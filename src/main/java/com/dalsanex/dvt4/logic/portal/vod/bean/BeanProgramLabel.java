/*
 * Holds a label's id and name and moves them across Android parcels. writeToParcel writes lableID
 * and then labelName, and the Parcel constructor, used by CREATOR, reads them back in that order.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 标签信息
 */
public class BeanProgramLabel extends BaseBean {

    public String lableID;
    public String labelName;

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lableID);
        dest.writeString(labelName);
    }

    public BeanProgramLabel() {
    }

    /**
     * Parcels keep no field names, so reading the two strings in swapped order would put the name
     * into the id field and the id into the name field.
     */
    public BeanProgramLabel(Parcel source) {
        this.lableID = source.readString();
        this.labelName = source.readString();
    }

    public static final Parcelable.Creator<BeanProgramLabel> CREATOR = new Parcelable.Creator<BeanProgramLabel>() {

        @Override
        public BeanProgramLabel[] newArray(int size) {
            return new BeanProgramLabel[size];
        }

        @Override
        public BeanProgramLabel createFromParcel(Parcel source) {
            return new BeanProgramLabel(source);
        }
    };
}
