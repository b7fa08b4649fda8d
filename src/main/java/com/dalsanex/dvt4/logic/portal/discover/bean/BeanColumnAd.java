/*
 * Holds one ad's id, title, display URL and target URL behind getters and setters, and copies them
 * through a Parcel. In the Parcel the fields go adID, adTitle, adShowUrl, adTargetUrl, which is
 * not the order of the accessors. Changes to the layout must therefore follow the constructor and
 * writeToParcel, not the accessor list. Setters store values as given, with no checks.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanColumnAd extends BaseBean {
    private String adID;
    private String adTitle;
    private String adShowUrl;
    private String adTargetUrl;


    public String getAdTargetUrl() {
        return adTargetUrl;
    }

    public void setAdTargetUrl(String adTargetUrl) {
        this.adTargetUrl = adTargetUrl;
    }

    public String getAdShowUrl() {
        return adShowUrl;
    }

    public void setAdShowUrl(String adShowUrl) {
        this.adShowUrl = adShowUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public BeanColumnAd() {

    }

    /**
     * Must read in the same order writeToParcel writes. Because all four fields are strings,
     * swapping two readString calls would exchange their values silently, with no error.
     */
    public BeanColumnAd(Parcel in) {
        adID = in.readString();
        adTitle = in.readString();
        adShowUrl = in.readString();
        adTargetUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adID);
        dest.writeString(adTitle);
        dest.writeString(adShowUrl);
        dest.writeString(adTargetUrl);
    }

    /**
     * Uses Parcelable.Creator by its full name; it is the same interface the other beans reach as
     * plain Creator through their BaseBean supertype.
     */
    public static final Parcelable.Creator<BeanColumnAd> CREATOR = new Parcelable.Creator<BeanColumnAd>() {
        @Override
        public BeanColumnAd[] newArray(int size) {
            return new BeanColumnAd[size];
        }

        @Override
        public BeanColumnAd createFromParcel(Parcel source) {
            return new BeanColumnAd(source);
        }
    };
}
