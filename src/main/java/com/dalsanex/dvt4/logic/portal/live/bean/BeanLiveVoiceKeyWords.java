/*
 * Carries a version string and a keyword string and parcels both, version first. The Parcel
 * constructor reads them back in that same order.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLiveVoiceKeyWords extends BaseBean {
    public String version;
    /**
     * Starts as an empty string for objects made with the no-argument constructor. The Parcel
     * constructor overwrites it with whatever was written, so a null written on the sending side
     * comes back as null.
     */
    public String keyWordsStr="";

    public static final Parcelable.Creator<BeanLiveVoiceKeyWords> CREATOR = new Parcelable.Creator<BeanLiveVoiceKeyWords>() {
        @Override
        public BeanLiveVoiceKeyWords[] newArray(int size) {
            return new BeanLiveVoiceKeyWords[size];
        }

        @Override
        public BeanLiveVoiceKeyWords createFromParcel(Parcel in) {
            return new BeanLiveVoiceKeyWords(in);
        }
    };

    public BeanLiveVoiceKeyWords() {
    }

    public BeanLiveVoiceKeyWords(Parcel in) {
        this.version = in.readString();
        this.keyWordsStr = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.keyWordsStr);
    }


}
