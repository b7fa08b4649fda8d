/*
 * Parcelable bean holding a list of channel strings, written and read as one list value.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

import java.util.ArrayList;

@SuppressWarnings("all")
public class BeanRestrictedChannel4SiChuan extends BaseBean {

    public ArrayList<String> channellist;

    public BeanRestrictedChannel4SiChuan() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and comes back as null, not as an empty list.
        dest.writeList(this.channellist);
    }

    public BeanRestrictedChannel4SiChuan(Parcel in) {
        // Strings are rebuilt by the parcel itself, so the loader passed here is not needed to
        // find a class.
        this.channellist = in.readArrayList(String.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild the bean, or an array of it, from a parcel.
     */
    public static final Creator<BeanRestrictedChannel4SiChuan> CREATOR = new Creator<BeanRestrictedChannel4SiChuan>() {
        @Override
        public BeanRestrictedChannel4SiChuan createFromParcel(Parcel source) {
            return new BeanRestrictedChannel4SiChuan(source);
        }

        @Override
        public BeanRestrictedChannel4SiChuan[] newArray(int size) {
            return new BeanRestrictedChannel4SiChuan[size];
        }
    };
}
