package com.dalsanex.dvt4.logic.portal.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * Parcelable data for an overlay badge on a poster. All four fields are strings and may be null.
 */
public class BeanPosterOverlay extends BaseBean {



    private String overlayPosition;//广告位位置
    private String overlayText;//广告位文字
    private String overlayTextBackgroundColor;//文字背景颜色
    private String overlayImageUrl;//角标图片URL地址

    /**
     * Android uses this CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<BeanPosterOverlay> CREATOR = new Creator<BeanPosterOverlay>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public BeanPosterOverlay createFromParcel(Parcel source) {
            return new BeanPosterOverlay(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public BeanPosterOverlay[] newArray(int size) {
            return new BeanPosterOverlay[size];
        }
    };

    public BeanPosterOverlay() {
    }

    /**
     * The order on the Parcel is position, image URL, text, then background color, which is not
     * the field declaration order. Keep this sequence, not the declaration order.
     */
    public BeanPosterOverlay(Parcel in) {
        // same order as writeToParcel
        this.overlayPosition = in.readString();
        this.overlayImageUrl = in.readString();
        this.overlayText = in.readString();
        this.overlayTextBackgroundColor = in.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return super.describeContents();

    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or
     *              {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must mirror the Parcel constructor. All four values are strings, so swapping any
        // two writes passes silently and swaps those values on the reading side.
        dest.writeString(this.overlayPosition);
        dest.writeString(this.overlayImageUrl);
        dest.writeString(this.overlayText);
        dest.writeString(this.overlayTextBackgroundColor);
    }



    /**
     * The getters and setters are plain field access with no checks. Null is stored and returned
     * as is.
     */
    public String getOverlayPosition() {
        return overlayPosition;
    }

    public void setOverlayPosition(String overlayPosition) {
        this.overlayPosition = overlayPosition;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public void setOverlayText(String overlayText) {
        this.overlayText = overlayText;
    }

    public String getOverlayTextBackgroundColor() {
        return overlayTextBackgroundColor;
    }

    public void setOverlayTextBackgroundColor(String overlayTextBackgroundColor) {
        this.overlayTextBackgroundColor = overlayTextBackgroundColor;
    }

    public String getOverlayImageUrl() {
        return this.overlayImageUrl;
    }

    public void setOverlayImageUrl(String overlayImageUrl) {
        this.overlayImageUrl = overlayImageUrl;
    }
}
