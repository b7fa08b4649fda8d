/*
 * Gives the inherited locationId and locationName fields public setters and adds a Parcelable
 * CREATOR, so a Parcel can be turned back into this exact subclass instead of its parent.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

/**
 * 直播站点地区: a webcast location (locationId, locationName) as the location list sets it.
 */
public class BeanLiveSDLocation extends BeanWebcastLocation {

    public BeanLiveSDLocation() {
    }

    /**
     * Reads nothing itself, so field order in the Parcel is whatever the superclass constructor
     * reads.
     */
    public BeanLiveSDLocation(Parcel source) {
        super(source);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Without this field, unparcelling would use the parent's CREATOR and produce a
     * BeanWebcastLocation, not this subclass.
     */
    public static final Creator<BeanLiveSDLocation> CREATOR = new Creator<BeanLiveSDLocation>() {
        @Override
        public BeanLiveSDLocation[] newArray(int size) {
            return new BeanLiveSDLocation[size];
        }

        @Override
        public BeanLiveSDLocation createFromParcel(Parcel source) {
            return new BeanLiveSDLocation(source);
        }
    };
}
