/*
 * Carries one bottom-bar item's image URLs, id, enable flag with its disabled message, index,
 * title and text colours, all held as strings, and moves them across an Android Parcel.
 * writeToParcel writes the nine strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanBottomBar extends BaseBean {

    public String selectedImageUrl;
    public String normalImageUrl;
    public String id;
    public String enable;
    public String disableMsg;
    public String barItemIndex;
    public String barItemTitle;
    public String barItemNormalTextColor;
    public String barItemSelectedTextColor;

    /**
     * Narrows BaseBean's clone result to this type; the cast assumes BaseBean's clone returns an
     * instance of the runtime class.
     */
    @Override
    public BeanBottomBar clone() {
        return (BeanBottomBar) super.clone();
    }

    public BeanBottomBar() {
        super();
    }

    /**
     * Parcel strings carry no names, so each readString takes the next value in the stream;
     * reading disableMsg before enable, for instance, would swap the two values with no error.
     */
    public BeanBottomBar(Parcel parcel) {
        this.selectedImageUrl = parcel.readString();
        this.normalImageUrl = parcel.readString();
        this.id = parcel.readString();
        this.enable = parcel.readString();
        this.disableMsg=parcel.readString();
        this.barItemIndex=parcel.readString();
        this.barItemTitle=parcel.readString();
        this.barItemNormalTextColor=parcel.readString();
        this.barItemSelectedTextColor=parcel.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * The flags argument goes unused because every field is a plain string; a null field is
     * written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.selectedImageUrl);
        parcel.writeString(this.normalImageUrl);
        parcel.writeString(this.id);
        parcel.writeString(this.enable);
        parcel.writeString(this.disableMsg);
        parcel.writeString(this.barItemIndex);
        parcel.writeString(this.barItemTitle);
        parcel.writeString(this.barItemNormalTextColor);
        parcel.writeString(this.barItemSelectedTextColor);

    }

    public static final Parcelable.Creator<BeanBottomBar> CREATOR = new Parcelable.Creator<BeanBottomBar>() {
        @Override
        public BeanBottomBar[] newArray(int size) {
            return new BeanBottomBar[size];
        }

        @Override
        public BeanBottomBar createFromParcel(Parcel parcel) {
            return new BeanBottomBar(parcel);
        }
    };
}
