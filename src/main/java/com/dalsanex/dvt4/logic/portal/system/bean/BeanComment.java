/*
 * Holds one comment's id, user name, nickname, three head-image URLs, text and release time as
 * strings, and moves them across an Android Parcel. writeToParcel and the Parcel constructor
 * handle the eight strings in the same fixed order, and both Creator and CREATOR build instances
 * through that constructor.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 描述：评论数据
 */
public class BeanComment extends BaseBean {

    public String commentID;
    public String userName;
    public String nickname;
    public String headImageUrlhigh;
    public String headImageUrlmiddle;
    public String headImageUrllow;
    public String content;
    public String releaseTime;

    public BeanComment() {
        super();
    }

    /**
     * Reads the eight strings by position; a field added to writeToParcel must be read here at the
     * same place, or every later field shifts by one.
     */
    public BeanComment(Parcel parcel) {
        this.commentID = parcel.readString();
        this.userName = parcel.readString();
        this.nickname = parcel.readString();
        this.headImageUrlhigh = parcel.readString();
        this.headImageUrlmiddle = parcel.readString();
        this.headImageUrllow = parcel.readString();
        this.content = parcel.readString();
        this.releaseTime = parcel.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.commentID);
        parcel.writeString(this.userName);
        parcel.writeString(this.nickname);
        parcel.writeString(this.headImageUrlhigh);
        parcel.writeString(this.headImageUrlmiddle);
        parcel.writeString(this.headImageUrllow);
        parcel.writeString(this.content);
        parcel.writeString(this.releaseTime);

    }

    /**
     * CREATOR below is this same object, so code using either name gets identical behaviour.
     */
    public static final Parcelable.Creator<BeanComment> Creator = new Parcelable.Creator<BeanComment>() {
        @Override
        public BeanComment[] newArray(int size) {
            return new BeanComment[size];
        }

        @Override
        public BeanComment createFromParcel(Parcel parcel) {
            return new BeanComment(parcel);
        }
    };

    // Android looks up the creator by the field name CREATOR when unparceling
    public static final Parcelable.Creator<BeanComment> CREATOR = Creator;
}
