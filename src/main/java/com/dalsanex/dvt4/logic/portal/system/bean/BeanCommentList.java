/*
 * Bundles a page of comments: three integer counters plus a list of BeanComment items, written to
 * and read from an Android Parcel in the order count, peopleCount, countForAll, list.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanCommentList extends BaseBean {

    public int count;
    public int peopleCount;
    public int countForAll;

    public ArrayList<BeanComment> commentList;

    public BeanCommentList() {
        super();
    }

    public BeanCommentList(Parcel parcel) {
        this.count = parcel.readInt();
        this.peopleCount = parcel.readInt();
        this.countForAll = parcel.readInt();
        // The BeanComment class loader lets the Parcel rebuild list elements from their stored
        // class; a null list written by writeList comes back as null, not as an empty list.
        this.commentList = parcel.readArrayList(BeanComment.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.count);
        parcel.writeInt(this.peopleCount);
        parcel.writeInt(this.countForAll);
        // count is written on its own, so nothing here keeps it equal to commentList.size().
        parcel.writeList(this.commentList);
    }

    public static final Parcelable.Creator<BeanCommentList> CREATOR = new Parcelable.Creator<BeanCommentList>() {
        @Override
        public BeanCommentList[] newArray(int size) {
            return new BeanCommentList[size];
        }

        @Override
        public BeanCommentList createFromParcel(Parcel parcel) {
            return new BeanCommentList(parcel);
        }
    };
}
