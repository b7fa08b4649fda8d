/*
 * Holds one recommended channel as five strings and moves it across a Parcel. writeToParcel and
 * the Parcel constructor handle the same fields in the same order, and CREATOR links them.
 * Subclasses reuse both methods unchanged.
 */
package com.dalsanex.dvt4.logic.portal.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 直播推荐: one recommended channel. index is the position as text, parsed by its readers.
 */
public class BeanLiveRecommendList extends BaseBean {
    private String channelID;
    private String channelName;
    private String description;
    /**
     * Kept as text, so sorting by it needs parsing. Comparing the strings directly would put "10"
     * before "2".
     */
    private String index;
    private String imageUrl;

    public BeanLiveRecommendList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public BeanLiveRecommendList(Parcel source) {
        // A null field is written and read back as null. A field added in only one of the two
        // methods would shift every later field, for example putting imageUrl into index.
        channelID = source.readString();
        channelName = source.readString();
        description = source.readString();
        index = source.readString();
        imageUrl = source.readString();
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is channelID, channelName, description, index, imageUrl. The constructor
        // reads in this exact sequence, so any change must be made in both places.
        dest.writeString(channelID);
        dest.writeString(channelName);
        dest.writeString(description);
        dest.writeString(index);
        dest.writeString(imageUrl);
    }

    /**
     * Subclasses declare their own CREATOR, so this one only ever builds the base type.
     */
    public static final Parcelable.Creator<BeanLiveRecommendList> CREATOR = new Parcelable.Creator<BeanLiveRecommendList>() {
        @Override
        public BeanLiveRecommendList[] newArray(int size) {
            return new BeanLiveRecommendList[size];
        }

        @Override
        public BeanLiveRecommendList createFromParcel(Parcel source) {
            return new BeanLiveRecommendList(source);
        }
    };
}
