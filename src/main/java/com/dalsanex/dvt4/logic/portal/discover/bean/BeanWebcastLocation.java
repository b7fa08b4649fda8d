/*
 * One webcast location with a sort key, an id, a selected flag and a name, copied through a Parcel
 * in that order. BeanWebcast keeps a list of these.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanWebcastLocation extends BaseBean {

    /**
     * sort is a string, so ordering by it compares text unless callers parse it first; for example
     * "10" sorts before "9" as a string.
     */
    public String sort;
    public String locationId;
    public String selected;
    public String locationName;

    public BeanWebcastLocation() {
    }

    /**
     * Reads sort, locationId, selected and locationName in the order writeToParcel writes them. A
     * Parcel is positional, so both sides must change together.
     */
    public BeanWebcastLocation(Parcel source) {
        this.sort = source.readString();
        this.locationId = source.readString();
        this.selected = source.readString();
        this.locationName = source.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sort);
        dest.writeString(this.locationId);
        dest.writeString(this.selected);
        dest.writeString(this.locationName);
    }

    /**
     * Rebuilds each location through the Parcel constructor when BeanWebcast's locations list is
     * read.
     */
    public static final Creator<BeanWebcastLocation> CREATOR = new Creator<BeanWebcastLocation>() {
        @Override
        public BeanWebcastLocation[] newArray(int size) {
            return new BeanWebcastLocation[size];
        }

        @Override
        public BeanWebcastLocation createFromParcel(Parcel source) {
            return new BeanWebcastLocation(source);
        }
    };
}
