/*
 * Gathers portal configuration: region-specific pay, discover, comment, channel and activity
 * settings held as nested parcelable beans, a theme list, a list of channels needing special
 * handling, a hot-recommendation URL and the default VOD category name. writeToParcel writes these
 * twelve values and the Parcel constructor, reached through CREATOR, reads them back in matching
 * order. Any nested object or list may be null; the Parcel records that and the reader gets null
 * back.
 */
package com.dalsanex.dvt4.logic.portal.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.bean.BeanActivitys4SiChuan;
import com.dalsanex.dvt4.logic.portal.bean.BeanCommentInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.bean.BeanCommentInfo4GuangZhou;
import com.dalsanex.dvt4.logic.portal.bean.BeanPayServiceUrl4FuZhou;
import com.dalsanex.dvt4.logic.portal.bean.BeanRestrictedChannel4SiChuan;
import com.dalsanex.dvt4.logic.portal.bean.BeanStyle;
import com.dalsanex.dvt4.logic.portal.bean.BeanVodFilterCategoryName;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscoverInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscoverInfo4SiChuan;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanPayInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLimitingChannelId;

import java.util.ArrayList;

public class BeanConfigV1 extends BaseBean {
    /**
     * 福州缴费接口地址
     */
    public BeanPayServiceUrl4FuZhou payServiceUrl4FuZhou;
    /**
     * 福州缴费模块配置
     */
    public BeanPayInfo4FuZhou payInfo4FuZhou;
    /**
     * 福州发现模块配置
     */
    public BeanDiscoverInfo4FuZhou discoverInfo4FuZhou;
    /**
     * 福州评论模块配置
     */
    public BeanCommentInfo4FuZhou commentInfo4FuZhou;
    /**
     * 广州评论模块配置
     */
    public BeanCommentInfo4GuangZhou commentInfo4GuangZhou;
    /**
     * 四川发现模块配置
     */
    public BeanDiscoverInfo4SiChuan discoverInfo4SiChuan;
    /**
     * 四川预录直播频道收藏模块控制
     */
    public BeanRestrictedChannel4SiChuan restrictedChannel4SiChuan;
    /**
     * 四川活动模块配置
     */
    public BeanActivitys4SiChuan activitys4SiChuan;
    /**
     * 主题风格
     */
    public ArrayList<BeanStyle> theme;
    /**
     * 需特殊处理的频道
     */
    public ArrayList<BeanLimitingChannelId> limitingChannelIDList;
    /**
     * The only plain string in the stream, placed after the two lists and before
     * vodFilterCategoryName.
     */
    public String liveHotRecUrl;
    /**
     * 点播运营商默认分类名
     */
    public BeanVodFilterCategoryName vodFilterCategoryName;

    public static final Parcelable.Creator<BeanConfigV1> CREATOR = new Parcelable.Creator<BeanConfigV1>() {
        @Override
        public BeanConfigV1[] newArray(int size) {
            return new BeanConfigV1[size];
        }

        @Override
        public BeanConfigV1 createFromParcel(Parcel parcel) {
            return new BeanConfigV1(parcel);
        }
    };

    public BeanConfigV1() {
        super();
    }

    /**
     * The reads must follow the write order exactly: eight parcelables, then two lists, then the
     * string, then the vod filter category name.
     */
    public BeanConfigV1(Parcel parcel) {
        // Each readParcelable passes the loader of the expected class so the Parcel can find the
        // class named in the stream; the stored class name, not the field type, decides which
        // class is built.
        payServiceUrl4FuZhou = parcel.readParcelable(BeanPayServiceUrl4FuZhou.class.getClassLoader());
        payInfo4FuZhou = parcel.readParcelable(BeanPayInfo4FuZhou.class.getClassLoader());
        discoverInfo4FuZhou = parcel.readParcelable(BeanDiscoverInfo4FuZhou.class.getClassLoader());
        commentInfo4FuZhou = parcel.readParcelable(BeanCommentInfo4FuZhou.class.getClassLoader());
        commentInfo4GuangZhou = parcel.readParcelable(BeanCommentInfo4GuangZhou.class.getClassLoader());
        discoverInfo4SiChuan = parcel.readParcelable(BeanDiscoverInfo4SiChuan.class.getClassLoader());
        restrictedChannel4SiChuan = parcel.readParcelable(BeanRestrictedChannel4SiChuan.class.getClassLoader());
        activitys4SiChuan = parcel.readParcelable(BeanActivitys4SiChuan.class.getClassLoader());
        // readArrayList returns a raw list, so whatever element types writeList stored end up in
        // theme; the BeanStyle loader only helps resolve those classes.
        theme = parcel.readArrayList(BeanStyle.class.getClassLoader());
        limitingChannelIDList = parcel.readArrayList(BeanLimitingChannelId.class.getClassLoader());
        liveHotRecUrl = parcel.readString();
        vodFilterCategoryName = parcel.readParcelable(BeanVodFilterCategoryName.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags value i is forwarded to every nested bean so each one writes under the same
        // flags the caller passed in.
        parcel.writeParcelable(payServiceUrl4FuZhou, i);
        parcel.writeParcelable(payInfo4FuZhou, i);
        parcel.writeParcelable(discoverInfo4FuZhou, i);
        parcel.writeParcelable(commentInfo4FuZhou, i);
        parcel.writeParcelable(commentInfo4GuangZhou, i);
        parcel.writeParcelable(discoverInfo4SiChuan, i);
        parcel.writeParcelable(restrictedChannel4SiChuan, i);
        parcel.writeParcelable(activitys4SiChuan, i);
        // writeList writes each element by its value type, so elements must be types a Parcel can
        // write, such as parcelable beans.
        parcel.writeList(theme);
        parcel.writeList(limitingChannelIDList);
        parcel.writeString(liveHotRecUrl);
        // vodFilterCategoryName is last, so a field appended after it here must also be read after
        // it in the constructor.
        parcel.writeParcelable(vodFilterCategoryName, i);
    }
}// end class
