/*
 * Abstract base for beans that are both Cloneable and Parcelable. Its default parcel methods write
 * nothing, so each subclass overrides writeToParcel and supplies a Parcel constructor and CREATOR.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import timber.log.Timber;

@SuppressWarnings("all")
/**
 * 所有bean的基类
 */
public abstract class BaseBean implements  Cloneable,Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so fields such as lists are shared between
            // original and copy. If cloning fails, the error is logged and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.tag("BaseBean").e(e,"CloneNotSupportedException");
        }
        return o;
    }
}
