/*
 * Parcelable bean holding two strings, duration and count. They are written and read in that
 * order.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

@SuppressWarnings("all")
public class BeanCommentInfo4FuZhou extends BaseBean {
    public String duration;
    public String count;

    public BeanCommentInfo4FuZhou() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // duration goes first and count second, and the Parcel constructor expects that order.
        dest.writeString(this.duration);
        dest.writeString(this.count);
    }

    public BeanCommentInfo4FuZhou(Parcel in) {
        this.duration = in.readString();
        this.count = in.readString();
    }

    /**
     * Android uses this to rebuild the bean, or an array of it, from a parcel.
     */
    public static final Creator<BeanCommentInfo4FuZhou> CREATOR = new Creator<BeanCommentInfo4FuZhou>() {
        @Override
        public BeanCommentInfo4FuZhou createFromParcel(Parcel source) {
            return new BeanCommentInfo4FuZhou(source);
        }

        @Override
        public BeanCommentInfo4FuZhou[] newArray(int size) {
            return new BeanCommentInfo4FuZhou[size];
        }
    };
}
