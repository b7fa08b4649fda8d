/*
 * Holds one comment entry made of a nickname, a head image URL and the comment text, all strings
 * defaulting to empty. It is parcelled in that order, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * world cup评论
 */

public class BeanWorldCupComment extends BaseBean
{


    /**
     * 昵称
     */
    public String nickname = "";

    /**
     * 头像
     */
    public String headImageUrl = "";

    /**
     * 说说
     */
    public String content = "";

    public static final Creator<BeanWorldCupComment> CREATOR = new Creator<BeanWorldCupComment>()
    {

        @Override
        public BeanWorldCupComment[] newArray(int size)
        {
            return new BeanWorldCupComment[size];
        }

        @Override
        public BeanWorldCupComment createFromParcel(Parcel source)
        {
            return new BeanWorldCupComment(source);
        }
    };

    /**
     * Reads nickname, headImageUrl and content in writeToParcel's order. Any string written as
     * null arrives as null, replacing the empty-string default.
     */
    public BeanWorldCupComment(Parcel source)
    {
        nickname = source.readString();

        headImageUrl = source.readString();

        content = source.readString();

    }

    public BeanWorldCupComment()
    {

    }

    @Override
    public int describeContents()
    {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(nickname);
        dest.writeString(headImageUrl);
        dest.writeString(content);
    }
}
