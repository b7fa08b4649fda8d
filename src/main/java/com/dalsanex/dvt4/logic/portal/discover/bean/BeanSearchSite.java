/*
 * Extends a location with the list of sites found there, and carries both through a Parcel. The
 * superclass writes and reads its fields first, and this class then adds the typed site list after
 * them.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * 站点搜索结果: the sites found in one location. sitesLst stays null when the location has none.
 */
public class BeanSearchSite extends BeanLiveSDLocation {

    public ArrayList<BeanLiveSDSites> sitesLst;

    public BeanSearchSite() {
    }

    public BeanSearchSite(Parcel source) {
        super(source);
        // Must come after super(source) to mirror writeToParcel. If a null list was written,
        // createTypedArrayList returns null here, so sitesLst comes back as null rather than as an
        // empty list.
        sitesLst = source.createTypedArrayList(BeanLiveSDSites.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, after the parent fields, which is the position the Parcel constructor
        // expects.
        dest.writeTypedList(sitesLst);
    }

    public static final Creator<BeanSearchSite> CREATOR = new Creator<BeanSearchSite>() {
        @Override
        public BeanSearchSite[] newArray(int size) {
            return new BeanSearchSite[size];
        }

        @Override
        public BeanSearchSite createFromParcel(Parcel source) {
            return new BeanSearchSite(source);
        }
    };
}
