/*
 * Parcelable category bean with seven string fields. toBase converts it to the middleware's
 * BeanBaseCategory.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.middleware.BeanBaseCategory;

@SuppressWarnings("all")
public class BeanCategory extends  BaseBean{

    public String categoryId;
    public String categoryName;
    public String imageUrl;
    public String count;
    public String categoryType;
    public String fixed;
    public String selected;

    /**
     * Copies only id, name and image URL and sets type to 2. count, categoryType, fixed and
     * selected are not carried into the result.
     */
    public BeanBaseCategory toBase(){
        BeanBaseCategory tmp = new BeanBaseCategory();
        tmp.categoryID = this.categoryId;
        tmp.categoryName = this.categoryName;
        tmp.imageUrl = this.imageUrl;
        tmp.type = 2;
        return tmp;
    }


    public BeanCategory() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings in this order; the Parcel constructor reads the same seven in the same
        // order.
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.count);
        dest.writeString(this.categoryType);
        dest.writeString(this.fixed);
        dest.writeString(this.selected);
    }

    /**
     * Must stay in step with writeToParcel; adding a field means adding it at the same position in
     * both.
     */
    public BeanCategory(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.imageUrl = in.readString();
        this.count = in.readString();
        this.categoryType = in.readString();
        this.fixed = in.readString();
        this.selected = in.readString();
    }

    public static final Creator<BeanCategory> CREATOR = new Creator<BeanCategory>() {
        @Override
        public BeanCategory createFromParcel(Parcel source) {
            return new BeanCategory(source);
        }

        @Override
        public BeanCategory[] newArray(int size) {
            return new BeanCategory[size];
        }
    };
}
