/*
 * Parcelable container for one search response: an integer count, a columnSize string, and three
 * lists holding vod programs, live programs and categories. writeToParcel and the Parcel
 * constructor walk the fields in the same order (columnSize, count, vod, live, categorys), and
 * CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.dalsanex.dvt4.logic.portal.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.middleware.BeanBaseCategory;
import com.dalsanex.dvt4.logic.portal.middleware.BeanBaseProgram;

import java.util.ArrayList;

/**
 * 功能描述：搜索结果实体类
 */

public class BeanSearch extends BaseBean {
    ///点播数量
    public int count;
    /**
     * The default constructor leaves every list null, and DSearch fills a list only when the
     * response carries the matching array.
     */
    public ArrayList<BeanBaseProgram> vod;
    public ArrayList<BeanBaseProgram> live;
    public ArrayList<BeanBaseCategory> categorys;
    public String columnSize;

    public BeanSearch() {

    }

    public BeanSearch(Parcel in) {
        this.columnSize = in.readString();
        this.count = in.readInt();
        // The element class's loader is passed so readArrayList can rebuild the stored objects.
        // This read must stay in step with the order used in writeToParcel.
        this.vod = in.readArrayList(BeanBaseProgram.class.getClassLoader());
        this.live = in.readArrayList(BeanBaseProgram.class.getClassLoader());
        this.categorys = in.readArrayList(BeanBaseCategory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnSize);
        dest.writeInt(this.count);
        dest.writeList(this.vod);
        dest.writeList(this.live);
        dest.writeList(this.categorys);
    }

    public final static Parcelable.Creator<BeanSearch> CREATOR = new Parcelable.Creator<BeanSearch>() {

        @Override
        public BeanSearch[] newArray(int size) {
            return new BeanSearch[size];
        }

        @Override
        public BeanSearch createFromParcel(Parcel source) {
            return new BeanSearch(source);
        }
    };
}
