/*
 * Parcelable bean holding one string that tells whether login is needed. The flag is stored as
 * text, not as a boolean.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

@SuppressWarnings("all")
public class BeanIsNeedLogin4FuZhou extends BaseBean {
    //是否需要登陆
    public String isNeedLogin4FuZhou;

    public BeanIsNeedLogin4FuZhou() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single string is written, and the Parcel constructor reads exactly one back.
        dest.writeString(this.isNeedLogin4FuZhou);
    }

    public BeanIsNeedLogin4FuZhou(Parcel in) {
        this.isNeedLogin4FuZhou = in.readString();
    }

    /**
     * Android uses this to rebuild the bean, or an array of it, from a parcel.
     */
    public static final Creator<BeanIsNeedLogin4FuZhou> CREATOR = new Creator<BeanIsNeedLogin4FuZhou>() {
        @Override
        public BeanIsNeedLogin4FuZhou createFromParcel(Parcel source) {
            return new BeanIsNeedLogin4FuZhou(source);
        }

        @Override
        public BeanIsNeedLogin4FuZhou[] newArray(int size) {
            return new BeanIsNeedLogin4FuZhou[size];
        }
    };
}
