/*
 * Describes one content item with four strings and a nested BeanExtraInfo, and moves it through a
 * Parcel. The strings go first, then the nested object via writeParcelable. writeParcelable
 * records the object's class name so that readParcelable can find its creator using
 * BeanExtraInfo's class loader. BeanCardContents keeps a list of these items.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanContents extends BaseBean {
    public String contentID;
    public String contentName;
    public String contentImageUrl;
    public String contentType;
    public BeanExtraInfo extraInfo;

    public BeanContents() {

    }

    public BeanContents(Parcel in) {
        contentID = in.readString();
        contentName = in.readString();
        contentImageUrl = in.readString();
        contentType = in.readString();
        // A null extraInfo is written as a null marker and read back as null, so consumers must
        // check it before use.
        extraInfo = in.readParcelable(BeanExtraInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentID);
        dest.writeString(contentName);
        dest.writeString(contentImageUrl);
        dest.writeString(contentType);
        // Passes the caller's flags down, so the nested object is written under the same
        // conditions as its parent.
        dest.writeParcelable(extraInfo, flags);
    }

    public static final Creator<BeanContents> CREATOR = new Creator<BeanContents>() {
        @Override
        public BeanContents[] newArray(int size) {
            return new BeanContents[size];
        }

        @Override
        public BeanContents createFromParcel(Parcel source) {
            return new BeanContents(source);
        }
    };
}
