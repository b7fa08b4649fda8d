/*
 * Parcelable pair of a category name and the BeanRecommendProgram entries under it. The Parcel
 * constructor reads categoryName and then programs, matching writeToParcel's order, and CREATOR
 * uses that constructor to restore instances or size new arrays.
 */
package com.dalsanex.dvt4.logic.portal.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;

import java.util.ArrayList;

/**
 * 功能描述：搜索结果实体类
 */

public class BeanSearchResult extends BaseBean {
    public String categoryName;
    public ArrayList<BeanRecommendProgram> programs;

    public BeanSearchResult() {

    }

    public BeanSearchResult(Parcel in) {
        this.categoryName = in.readString();
        // BeanRecommendProgram's class loader lets readArrayList instantiate the elements.
        // Swapping this read with the one above would break the match with writeToParcel.
        this.programs = in.readArrayList(BeanRecommendProgram.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeList(this.programs);
    }

    public final static Parcelable.Creator<BeanSearchResult> CREATOR = new Parcelable.Creator<BeanSearchResult>() {

        @Override
        public BeanSearchResult[] newArray(int size) {
            return new BeanSearchResult[size];
        }

        @Override
        public BeanSearchResult createFromParcel(Parcel source) {
            return new BeanSearchResult(source);
        }
    };
}
