/*
 * Holds an operator's id, name and sort index as strings and copies them through a Parcel in that
 * order. The Parcel constructor mirrors writeToParcel field for field.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanGetOperatorInfo extends BaseBean {

    public String operatorID;//运营商ID
    public String operatorName;//运营商名称
    /**
     * Sorting by this as text differs from numeric order, e.g. "10" comes before "9", so convert
     * it before ordering.
     */
    public String sortInx;//排序号

    public BeanGetOperatorInfo() {

    }

    public BeanGetOperatorInfo(Parcel in) {
        operatorID = in.readString();
        operatorName = in.readString();
        sortInx = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorID);
        dest.writeString(operatorName);
        dest.writeString(sortInx);
    }

    /**
     * Rebuilds instances in the same id, name, sort-index order that writeToParcel uses.
     */
    public static final Creator<BeanGetOperatorInfo> CREATOR = new Creator<BeanGetOperatorInfo>() {
        @Override
        public BeanGetOperatorInfo[] newArray(int size) {
            return new BeanGetOperatorInfo[size];
        }

        @Override
        public BeanGetOperatorInfo createFromParcel(Parcel source) {
            return new BeanGetOperatorInfo(source);
        }
    };
}
