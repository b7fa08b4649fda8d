/*
 * Holds one live-view scenic site as it arrives in JSON and passes it between Android components
 * inside a Parcel. Gson fills the private fields by their SerializedName keys, and screens read or
 * change them through the plain getters and setters. The Parcel constructor and writeToParcel copy
 * all sixteen string fields in one fixed order. CREATOR rebuilds an instance from a Parcel by
 * handing it to that constructor.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLiveSDSites extends BaseBean {
    /**
     * Each SerializedName value is the JSON key Gson matches. Renaming a Java field leaves parsing
     * unchanged, but editing an annotation string stops that field from being filled.
     */
    @SerializedName("siteId")
    private String siteId;//直播景點id

    @SerializedName("siteName")
    private String siteName;//直播景點名稱

    @SerializedName("siteUrl")
    private String siteUrl;

    @SerializedName("desc")
    private String desc;// 介紹

    /**
     * Counts such as this one arrive as strings, so a caller doing arithmetic must parse them
     * first; for example "1234" goes through Integer.parseInt, and a null or non-numeric value
     * fails there rather than here.
     */
    @SerializedName("viewNumber")
    private String viewNumber;// 實時觀看人數

    @SerializedName("updateTime")
    private String updateTime;// 更新的時間

    @SerializedName("commentNumber")
    private String commentNumber;// 評論次數

    @SerializedName("likeNumber")
    private String likeNumber;// 點贊次數

    @SerializedName("sitePoster")
    private String sitePoster;// 直播宣傳圖

    /**
     * The key is matched exactly as spelled, so the field name and the annotation must only change
     * together with the server's key.
     */
    @SerializedName("longtitude")
    private String longtitude;

    @SerializedName("latitude")
    private String latitude;// 緯度

    @SerializedName("viewDuration")
    private String viewDuration;// 平均觀看時間

    @SerializedName("buyTicketUrl")
    private String buyTicketUrl;// 购票链接

    /**
     * faved and liked are kept as raw strings, and this class applies no meaning to them, so
     * callers decide which values count as set.
     */
    @SerializedName("faved")
    private String faved;// 是否已經收藏

    @SerializedName("liked")
    private String liked;// 是否已經點贊

    @SerializedName("siteLocation")
    private String siteLocation;

    public String getSiteLocation() {
        return siteLocation;
    }

    public void setSiteLocation(String siteLocation) {
        this.siteLocation = siteLocation;
    }

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public BeanLiveSDSites() {
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getSitePoster() {
        return sitePoster;
    }

    public void setSitePoster(String sitePoster) {
        this.sitePoster = sitePoster;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getViewDuration() {
        return viewDuration;
    }

    public void setViewDuration(String viewDuration) {
        this.viewDuration = viewDuration;
    }

    public String getBuyTicketUrl() {
        return buyTicketUrl;
    }

    public void setBuyTicketUrl(String buyTicketUrl) {
        this.buyTicketUrl = buyTicketUrl;
    }

    public String getFaved() {
        return faved;
    }

    public void setFaved(String faved) {
        this.faved = faved;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }


    /**
     * Reads sixteen strings in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so adding, removing or moving a field on one side only shifts every later value
     * into the wrong field. A null written with writeString comes back as null.
     */
    public BeanLiveSDSites(Parcel source) {
        this.siteId = source.readString();
        this.siteName = source.readString();
        this.siteUrl = source.readString();
        this.desc = source.readString();
        this.viewNumber = source.readString();
        this.updateTime = source.readString();
        this.commentNumber = source.readString();
        this.likeNumber = source.readString();
        this.sitePoster = source.readString();
        this.longtitude = source.readString();
        this.latitude = source.readString();
        this.viewDuration = source.readString();
        this.buyTicketUrl = source.readString();
        this.faved = source.readString();
        this.liked = source.readString();
        this.siteLocation = source.readString();

    }

    /**
     * Returns whatever BaseBean reports.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * This sequence is the contract with the Parcel constructor above. flags plays no part,
     * because every value is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.siteId);
        dest.writeString(this.siteName);
        dest.writeString(this.siteUrl);
        dest.writeString(this.desc);
        dest.writeString(this.viewNumber);
        dest.writeString(this.updateTime);
        dest.writeString(this.commentNumber);
        dest.writeString(this.likeNumber);
        dest.writeString(this.sitePoster);
        dest.writeString(this.longtitude);
        dest.writeString(this.latitude);
        dest.writeString(this.viewDuration);
        dest.writeString(this.buyTicketUrl);
        dest.writeString(this.faved);
        dest.writeString(this.liked);
        dest.writeString(this.siteLocation);

    }

    /**
     * Android looks up this object by the field name CREATOR when unparcelling. newArray only
     * allocates an empty typed array, and createFromParcel builds the instance through the Parcel
     * constructor.
     */
    public static final Creator<BeanLiveSDSites> CREATOR = new Creator<BeanLiveSDSites>() {
        @Override
        public BeanLiveSDSites[] newArray(int size) {
            return new BeanLiveSDSites[size];
        }

        @Override
        public BeanLiveSDSites createFromParcel(Parcel source) {
            return new BeanLiveSDSites(source);
        }
    };

    /**
     * These accessors for the view and comment counts behave like the rest: they read or replace
     * the raw string with no conversion.
     */
    public String getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(String viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    /**
     * Defers to BaseBean and adds none of this class's fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
