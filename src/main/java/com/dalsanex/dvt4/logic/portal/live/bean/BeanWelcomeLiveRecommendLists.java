/*
 * Adds no fields to the parent. It only supplies a CREATOR so that a Parcel yields this subtype,
 * and reading and writing are inherited from the parent.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 欢迎区直播推荐: the same fields as BeanLiveRecommendList, from the welcome-area list.
 */
public class BeanWelcomeLiveRecommendLists extends BeanLiveRecommendList {

    public BeanWelcomeLiveRecommendLists() {
    }

    /**
     * Fully delegates, so its Parcel layout is identical to the parent's.
     */
    public BeanWelcomeLiveRecommendLists(Parcel source) {
        super(source);
    }

    /**
     * Needed so unparcelling returns this subtype, not the parent's.
     */
    public static final Parcelable.Creator<BeanWelcomeLiveRecommendLists> CREATOR = new Parcelable.Creator<BeanWelcomeLiveRecommendLists>() {
        @Override
        public BeanWelcomeLiveRecommendLists[] newArray(int size) {
            return new BeanWelcomeLiveRecommendLists[size];
        }

        @Override
        public BeanWelcomeLiveRecommendLists createFromParcel(Parcel source) {
            return new BeanWelcomeLiveRecommendLists(source);
        }
    };
}
