/*
 * Carries one content category (ID, name, two image URLs, a count string and an int type) between
 * Android components through a Parcel. writeToParcel writes five strings and then the int, and the
 * Parcel constructor reads them back in that same order.
 */
package com.dalsanex.dvt4.logic.portal.middleware;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanBaseCategory implements Parcelable {

    public BeanBaseCategory() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side would shift every later value.
     */
    public BeanBaseCategory(Parcel in) {
        categoryID = in.readString();
        categoryName = in.readString();
        imageUrl = in.readString();
        selectedImageUrl = in.readString();
        counts = in.readString();
        type = in.readInt();
    }

    public String categoryID;
    public String categoryName;
    public String imageUrl;
    public String selectedImageUrl;
    public String counts;

    /**
     * Stays -1 only for objects built with the no-argument constructor; the Parcel constructor
     * always overwrites it.
     */
    public int type = -1; // 节目分类

    public static final Parcelable.Creator<BeanBaseCategory> Creator = new Creator<BeanBaseCategory>() {

        @Override
        public BeanBaseCategory createFromParcel(Parcel source) {
            return new BeanBaseCategory(source);
        }

        @Override
        public BeanBaseCategory[] newArray(int size) {
            return new BeanBaseCategory[size];
        }

    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryID);
        dest.writeString(categoryName);
        dest.writeString(imageUrl);
        dest.writeString(selectedImageUrl);
        dest.writeString(counts);
        dest.writeInt(type);

    }

    /**
     * Android finds the unparcelling factory through a static field with exactly this name.
     */
    public static final Parcelable.Creator<BeanBaseCategory> CREATOR = new Parcelable.Creator<BeanBaseCategory>() {
        public BeanBaseCategory createFromParcel(Parcel source) {
            return new BeanBaseCategory(source);
        }

        public BeanBaseCategory[] newArray(int size) {
            return new BeanBaseCategory[size];
        }
    };

}
