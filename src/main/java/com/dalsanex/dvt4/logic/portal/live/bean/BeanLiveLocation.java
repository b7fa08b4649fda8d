/*
 * Represents one selectable live location as three strings (id, name and a selected value) and
 * moves it through an Android Parcel via writeToParcel and the Parcel constructor.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLiveLocation extends BaseBean {
    public String liveLocationID;
    public String liveLocationName;
    /**
     * selected is held as a string, not a boolean, so its text passes through the parcel unchanged
     * with no conversion.
     */
    public String selected;

    /**
     * The framework looks up CREATOR to rebuild the object, and CREATOR defers to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BeanLiveLocation> CREATOR = new Parcelable.Creator<BeanLiveLocation>() {
        @Override
        public BeanLiveLocation[] newArray(int size) {
            return new BeanLiveLocation[size];
        }

        @Override
        public BeanLiveLocation createFromParcel(Parcel in) {
            return new BeanLiveLocation(in);
        }
    };

    public BeanLiveLocation() {
    }

    /**
     * Reads id, then name, then selected, the same order writeToParcel writes them. Both sides must change
     * together.
     */
    public BeanLiveLocation(Parcel in) {
        this.liveLocationID = in.readString();
        this.liveLocationName = in.readString();
        this.selected = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveLocationID);
        dest.writeString(this.liveLocationName);
        dest.writeString(this.selected);
    }
}
