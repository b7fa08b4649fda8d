/*
 * Holds one column's display and category data and moves it across Android parcels. writeToParcel
 * writes twelve strings, and the Parcel constructor reads them back in the same order. CREATOR
 * wires that constructor into Android's Parcelable machinery. toBase converts the column into a
 * BeanBaseCategory for code that works with generic categories.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.middleware.BeanBaseCategory;

/**
 * Every field, columnId through categoryType, is written to a parcel.
 */
public class BeanColumn extends BaseBean {

    public String columnId;
    public String columnName;
    public String columnDes;
    public String imageUrl;
    public String selectedImageUrl;
    public String otherInfo;
    public String selected;
    public String showType;
    public String fixed;
    public String categoryID;
    public String categoryName;
    public String categoryType;
    /**
     * 转换为栏目类型的基础分类
     *
     * @return
     */
    public BeanBaseCategory toBase() {
        BeanBaseCategory tmp = new BeanBaseCategory();
        tmp.categoryID = columnId;
        tmp.categoryName = columnName;
        tmp.imageUrl = imageUrl;
        tmp.selectedImageUrl = selectedImageUrl;
        tmp.type = 1;
        return tmp;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(columnId);
        dest.writeString(columnName);
        dest.writeString(columnDes);
        dest.writeString(imageUrl);
        dest.writeString(selectedImageUrl);
        dest.writeString(otherInfo);
        dest.writeString(selected);
        dest.writeString(showType);
        dest.writeString(fixed);
        dest.writeString(categoryID);
        dest.writeString(categoryName);
        dest.writeString(categoryType);
    }

    public BeanColumn() {
    }

    /**
     * Reads the strings in exactly the write order. Inserting or moving a field on one side only
     * shifts every later value into the wrong field.
     */
    public BeanColumn(Parcel source) {
        columnId = source.readString();
        columnName = source.readString();
        columnDes = source.readString();
        imageUrl = source.readString();
        selectedImageUrl = source.readString();
        otherInfo = source.readString();
        selected = source.readString();
        showType = source.readString();
        fixed = source.readString();
        categoryID = source.readString();
        categoryName = source.readString();
        categoryType = source.readString();
    }

    public static final Parcelable.Creator<BeanColumn> CREATOR = new Parcelable.Creator<BeanColumn>() {

        @Override
        public BeanColumn[] newArray(int size) {
            return new BeanColumn[size];
        }

        @Override
        public BeanColumn createFromParcel(Parcel source) {
            return new BeanColumn(source);
        }
    };
}
