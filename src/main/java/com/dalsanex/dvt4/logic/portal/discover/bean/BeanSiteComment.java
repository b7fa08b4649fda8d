/*
 * Wraps a page of site comments: a total string and a list of BeanCommentSD items. They pass
 * through a Parcel as the string followed by the list.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanSiteComment extends BaseBean {
    /**
     * Set independently of the list; nothing here keeps it equal to the list's size.
     */
    public String total;
    public ArrayList<BeanCommentSD> beanCommentSDs;

    public BeanSiteComment() {
    }

    public BeanSiteComment(Parcel source) {
        this.total = source.readString();
        // Each element is rebuilt with BeanCommentSD's class loader, after the total string that
        // was written before it.
        this.beanCommentSDs = source.readArrayList(BeanCommentSD.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        // A null list is written so that it reads back as null rather than empty.
        dest.writeList(this.beanCommentSDs);
    }

    public static final Creator<BeanSiteComment> CREATOR = new Creator<BeanSiteComment>() {
        @Override
        public BeanSiteComment[] newArray(int size) {
            return new BeanSiteComment[size];
        }

        @Override
        public BeanSiteComment createFromParcel(Parcel source) {
            return new BeanSiteComment(source);
        }
    };
}
