/*
 * Home column bean that passes between components as a Parcelable. writeToParcel writes the eight
 * string fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR is what Android calls to rebuild instances and arrays. The class offers setters but no
 * getters.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 首页栏目: one home column. columnType tells what kind of column it is; contentReqUrl is where
 * its content is fetched from.
 */
public class BeanHomeCategory extends BaseBean {
    private String columnID;
    private String columnName;
    private String columnType;
    private String imageUrl;
    private String contentReqUrl;
    private String moreActionUrl;
    private String id;
    private String sort;

    public BeanHomeCategory() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public BeanHomeCategory(Parcel source) {
        // The order must match writeToParcel exactly. A new field has to go at the same position
        // in both, because reading out of order silently shifts every later value into the wrong
        // field.
        columnID = source.readString();
        columnName = source.readString();
        columnType = source.readString();
        imageUrl = source.readString();
        contentReqUrl = source.readString();
        moreActionUrl = source.readString();
        id = source.readString();
        sort = source.readString();
    }

    public void setColumnID(String columnID) {
        this.columnID = columnID;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setContentReqUrl(String contentReqUrl) {
        this.contentReqUrl = contentReqUrl;
    }

    public void setMoreActionUrl(String moreActionUrl) {
        this.moreActionUrl = moreActionUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null, so an unset field comes back as null rather than
        // as an empty string.
        dest.writeString(columnID);
        dest.writeString(columnName);
        dest.writeString(columnType);
        dest.writeString(imageUrl);
        dest.writeString(contentReqUrl);
        dest.writeString(moreActionUrl);
        dest.writeString(id);
        dest.writeString(sort);
    }

    public static final Parcelable.Creator<BeanHomeCategory> CREATOR = new Parcelable.Creator<BeanHomeCategory>() {
        @Override
        public BeanHomeCategory[] newArray(int size) {
            // Only allocates the array; its slots stay null until createFromParcel fills them.
            return new BeanHomeCategory[size];
        }

        @Override
        public BeanHomeCategory createFromParcel(Parcel source) {
            return new BeanHomeCategory(source);
        }
    };
}
