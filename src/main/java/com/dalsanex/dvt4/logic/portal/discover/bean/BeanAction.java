/*
 * Holds one action entry as seven strings and copies it across an Android Parcel. Reads are
 * positional, so the Parcel constructor must take the strings in exactly the order writeToParcel
 * writes them. Adding or moving a field means changing both methods in step. The static creator
 * rebuilds single instances and arrays.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanAction extends BaseBean {

    public String name;
    public String type;
    public String imageUrl;

    public String targetUrl;
    public String UrlScheme;
    public String appID;
    public String appDownloadUrl;

    public BeanAction() {

    }

    /**
     * Reads each field in write order. A null string written for any field comes back as null, so
     * callers still need to handle absent values.
     */
    public BeanAction(Parcel in) {
        name = in.readString();
        type = in.readString();
        imageUrl = in.readString();

        targetUrl = in.readString();
        UrlScheme = in.readString();
        appID = in.readString();
        appDownloadUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(imageUrl);

        dest.writeString(targetUrl);
        dest.writeString(UrlScheme);
        dest.writeString(appID);
        dest.writeString(appDownloadUrl);
    }

    /**
     * Kept under this name as well as CREATOR below; both names refer to the same single creator
     * instance.
     */
    public static final Creator<BeanAction> Creator = new Creator<BeanAction>() {
        @Override
        public BeanAction[] newArray(int size) {
            return new BeanAction[size];
        }

        @Override
        public BeanAction createFromParcel(Parcel source) {
            return new BeanAction(source);
        }
    };

    // Parcel looks the creator up under the name CREATOR
    public static final Creator<BeanAction> CREATOR = Creator;
}
