/*
 * Groups hotspot EPG entries under a date string and parcels the group. writeList writes each
 * BeanHotspotEpgContent as a typed Parcelable value, and readArrayList rebuilds the entries with
 * that class's loader, so the nested type must keep its own CREATOR.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.List;

public class BeanHeatEpgByColumnContent extends BaseBean {
    public String date;
    public List<BeanHotspotEpgContent> content;

    public static final Parcelable.Creator<BeanHeatEpgByColumnContent> CREATOR = new Parcelable.Creator<BeanHeatEpgByColumnContent>() {
        @Override
        public BeanHeatEpgByColumnContent[] newArray(int size) {
            return new BeanHeatEpgByColumnContent[size];
        }

        @Override
        public BeanHeatEpgByColumnContent createFromParcel(Parcel in) {
            return new BeanHeatEpgByColumnContent(in);
        }
    };

    public BeanHeatEpgByColumnContent() {
    }

    public BeanHeatEpgByColumnContent(Parcel in) {
        this.date = in.readString();
        // The class loader must be able to resolve BeanHotspotEpgContent, or the elements cannot
        // be rebuilt. A null list written by writeList comes back as null here, not as an empty
        // list.
        this.content = in.readArrayList(BeanHotspotEpgContent.class.getClassLoader());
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
