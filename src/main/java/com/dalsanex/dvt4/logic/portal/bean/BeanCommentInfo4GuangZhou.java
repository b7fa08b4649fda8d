/*
 * Parcelable bean holding two strings, duration and count. It has the same layout and parcel order
 * as the FuZhou variant.
 */
package com.dalsanex.dvt4.logic.portal.bean;

import android.os.Parcel;

@SuppressWarnings("all")
public class BeanCommentInfo4GuangZhou extends BaseBean {

    public String duration;
    public String count;

    public BeanCommentInfo4GuangZhou() {

    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // duration goes first and count second; swapping these lines without changing the
        // constructor would swap the two values.
        dest.writeString(this.duration);
        dest.writeString(this.count);
    }

    public BeanCommentInfo4GuangZhou(Parcel in) {
        this.duration = in.readString();
        this.count = in.readString();
    }

    /**
     * Android uses this to rebuild the bean, or an array of it, from a parcel.
     */
    public static final Creator<BeanCommentInfo4GuangZhou> CREATOR = new Creator<BeanCommentInfo4GuangZhou>() {
        @Override
        public BeanCommentInfo4GuangZhou createFromParcel(Parcel source) {
            return new BeanCommentInfo4GuangZhou(source);
        }

        @Override
        public BeanCommentInfo4GuangZhou[] newArray(int size) {
            return new BeanCommentInfo4GuangZhou[size];
        }
    };
}
