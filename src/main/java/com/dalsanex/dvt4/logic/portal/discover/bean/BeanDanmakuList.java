/*
 * Bundles a list of BeanDanmaku with a count and a filter flag and parcels them, the list first.
 * The list uses writeList and readArrayList with BeanDanmaku's class loader, so each element is
 * rebuilt through BeanDanmaku's creator.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

public class BeanDanmakuList extends BaseBean {

    public ArrayList<BeanDanmaku> danmakuList;
    /**
     * Kept independently of danmakuList; nothing here checks that it equals the list size.
     */
    public String count;//    查询出的弹幕数量
    public String filterd;//    是否对弹幕过滤 1 过滤 2 不过滤

    public BeanDanmakuList() {

    }

    public BeanDanmakuList(Parcel in) {
        // A null list stays null after the round trip, so readers should not assume they will get
        // an empty list.
        danmakuList = in.readArrayList(BeanDanmaku.class.getClassLoader());
        count = in.readString();
        filterd = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(danmakuList);
        dest.writeString(count);
        dest.writeString(filterd);
    }

    public static final Creator<BeanDanmakuList> CREATOR = new Creator<BeanDanmakuList>() {
        @Override
        public BeanDanmakuList[] newArray(int size) {
            return new BeanDanmakuList[size];
        }

        @Override
        public BeanDanmakuList createFromParcel(Parcel source) {
            return new BeanDanmakuList(source);
        }
    };
}
