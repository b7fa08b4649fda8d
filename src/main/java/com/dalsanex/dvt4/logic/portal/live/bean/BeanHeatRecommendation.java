/*
 * Pairs a date string with a list of BeanHeatContent entries and parcels them: the date first,
 * then the list through writeList and readArrayList.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.List;

public class BeanHeatRecommendation extends BaseBean {
    public String date;
    /**
     * Elements travel as typed Parcelable values, so each one must be a type that the reader's
     * class loader can resolve. A null list survives the trip as null.
     */
    public List<BeanHeatContent> content;

    public static final Parcelable.Creator<BeanHeatRecommendation> CREATOR = new Parcelable.Creator<BeanHeatRecommendation>() {
        @Override
        public BeanHeatRecommendation[] newArray(int size) {
            return new BeanHeatRecommendation[size];
        }

        @Override
        public BeanHeatRecommendation createFromParcel(Parcel in) {
            return new BeanHeatRecommendation(in);
        }
    };

    public BeanHeatRecommendation() {
    }

    public BeanHeatRecommendation(Parcel in) {
        this.date = in.readString();
        // The loader comes from BeanHeatContent so that the element class names stored in the
        // parcel can be resolved.
        this.content = in.readArrayList(BeanHeatContent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeList(this.content);
    }
}
