/*
 * Groups four nested beans and moves them through a Parcel as four writeParcelable entries in a
 * fixed order. Each entry records its concrete class name, and the constructor reads the entries
 * back in the same order with each class's own loader. Any of the four may be null; a null entry
 * is written as a marker and comes back null.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanDiscover extends BaseBean {

    public BeanDiscoverInfo4FuZhou discoverInfo4FuZhou;
    public BeanDiscoverInfo4SiChuan discoverInfo4SiChuan;
    public BeanPayServiceUrl payServiceUrl;
    public BeanPayInfo4FuZhou payInfo4FuZhou;

    public BeanDiscover() {

    }

    /**
     * The order must match writeToParcel. Adding a nested bean to only one of the two methods
     * would make every later read pick up the wrong data.
     */
    public BeanDiscover(Parcel in) {
        discoverInfo4FuZhou = in.readParcelable(BeanDiscoverInfo4FuZhou.class.getClassLoader());
        discoverInfo4SiChuan = in.readParcelable(BeanDiscoverInfo4SiChuan.class.getClassLoader());
        payServiceUrl = in.readParcelable(BeanPayServiceUrl.class.getClassLoader());
        payInfo4FuZhou = in.readParcelable(BeanPayInfo4FuZhou.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * The flags are handed unchanged to each nested write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(discoverInfo4FuZhou, flags);
        dest.writeParcelable(discoverInfo4SiChuan, flags);
        dest.writeParcelable(payServiceUrl, flags);
        dest.writeParcelable(payInfo4FuZhou, flags);
    }

    public static final Creator<BeanDiscover> CREATOR = new Creator<BeanDiscover>() {
        @Override
        public BeanDiscover[] newArray(int size) {
            return new BeanDiscover[size];
        }

        @Override
        public BeanDiscover createFromParcel(Parcel source) {
            return new BeanDiscover(source);
        }
    };
}
