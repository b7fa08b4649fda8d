/*
 * Describes one line of a payment: a type, two category strings, a valid date and the amount. All
 * are public strings set directly and copied through a Parcel in declaration order.
 * BeanPayInfo4FuZhou holds a list of these.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanPayColumn extends BaseBean {
    public String TYPE;

    public String Category_1;// product 1
    public String Category_2;// product 2

    public String ValidDate;// valid date

    /**
     * Amount is a string, so totals must be parsed by callers; nothing here checks its format or
     * sign.
     */
    public String Amount; // total amount to pay

    public BeanPayColumn() {
    }

    /**
     * Reads TYPE through Amount in the same order writeToParcel writes them. Changing only one
     * side mixes up the values.
     */
    public BeanPayColumn(Parcel source) {
        this.TYPE = source.readString();
        this.Category_1 = source.readString();
        this.Category_2 = source.readString();
        this.ValidDate = source.readString();
        this.Amount = source.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TYPE);
        dest.writeString(this.Category_1);
        dest.writeString(this.Category_2);
        dest.writeString(this.ValidDate);
        dest.writeString(this.Amount);
    }

    /**
     * Used when a BeanPayInfo4FuZhou list is rebuilt, and for instances parcelled on their own.
     */
    public static final Creator<BeanPayColumn> CREATOR = new Creator<BeanPayColumn>() {
        @Override
        public BeanPayColumn[] newArray(int size) {
            return new BeanPayColumn[size];
        }

        @Override
        public BeanPayColumn createFromParcel(Parcel source) {
            return new BeanPayColumn(source);
        }
    };
}
