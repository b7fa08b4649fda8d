/*
 * Holds one filter's ID and name as strings and moves them through a Parcel. writeToParcel writes
 * filterID then filterName, and the Parcel constructor reads them back in that same order through
 * CREATOR. Neither field has a getter, so outside this class its values are visible only through
 * what the Parcel carries.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * vod一级栏目下 筛选项: one filter of a column (filterID, filterName).
 */
public class BeanVodCategoryFilter extends BaseBean {
    private String filterID;
    private String filterName;

    public BeanVodCategoryFilter() {
    }

    /**
     * Reads filterID first and then filterName. Swapping the two lines would swap the values
     * without raising an error, because both are strings.
     */
    public BeanVodCategoryFilter(Parcel source) {
        filterID = source.readString();
        filterName = source.readString();
    }

    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor.
        dest.writeString(filterID);
        dest.writeString(filterName);
    }

    /**
     * Used by readers of lists of this type to rebuild each element through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BeanVodCategoryFilter> CREATOR = new Parcelable.Creator<BeanVodCategoryFilter>() {
        @Override
        public BeanVodCategoryFilter[] newArray(int size) {
            return new BeanVodCategoryFilter[size];
        }

        @Override
        public BeanVodCategoryFilter createFromParcel(Parcel source) {
            return new BeanVodCategoryFilter(source);
        }
    };
}
