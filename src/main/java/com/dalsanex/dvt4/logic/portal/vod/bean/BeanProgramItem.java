/*
 * Holds one program item (titles, episode data, poster, preview, movie and download URLs, and
 * playback details) and moves it through Android parcels. Callers reach the fields directly or
 * through the getter and setter pairs, which only read or assign the matching field. isPlayback
 * reports whether showType marks the item as a playback entry. writeToParcel calls the parent's
 * writeToParcel first and then writes the item's own fields. The protected Parcel constructor,
 * reached through CREATOR, reads those own fields back in the same sequence.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

/**
 * 节目子集信息
 * <p/>
 * 列表焦点放大entity与此类是同一个数据
 */
public class BeanProgramItem extends BaseBean {

    /**
     * Compared case-sensitively against showType in isPlayback, so any other spelling or casing
     * counts as not playback.
     */
    private final static String SHOW_TYPE_PLAYBACK = "Playback";    //回看

    public String programID = "";
    public String programItemID = "";
    public String titleName = "";
    public String programInfoName = "";
    public DPrivateUrl posterUrl;
    public DPrivateUrl previewUrl;
    public String previewAssetID = "";
    public String previewProviderID = "";
    public DPrivateUrl movieUrl;
    public DPrivateUrl downLoadUrl;
    public String movieAssertID = "";
    public String movieProviderID = "";
    public String movieLength = "";
    public String time = "";
    public String episodeID = "";
    public String episodeName = "";
    public String updateTime = "";
    public String programType = "";
    /**
     * Parceled as a string, so a null written in comes back null rather than the default "1".
     */
    public String movieUrlType = "1"; // 默认是1,表示播放长视频   2 表示播放广告

    public String videoType;

    public String thumbnailJsonPath;

    public String showType;
    public String channelID ;// 回看用的ID
    public String peopleCount;

    public BeanProgramItem() {
    }

    /**
     * Protected, so outside code builds items from a parcel through CREATOR. The first read is
     * programItemID, not programID, matching the write order rather than the order the fields are
     * declared in.
     */
    protected BeanProgramItem(Parcel in) {
        programItemID = in.readString();
        programID = in.readString();
        titleName = in.readString();
        programInfoName = in.readString();
        // Each URL is a nested Parcelable that may be null; DPrivateUrl's class loader lets
        // readParcelable find its class.
        posterUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        previewUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        previewAssetID = in.readString();
        previewProviderID = in.readString();
        movieUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        downLoadUrl = in.readParcelable(DPrivateUrl.class.getClassLoader());
        movieAssertID = in.readString();
        movieProviderID = in.readString();
        movieLength = in.readString();
        time = in.readString();
        episodeID = in.readString();
        episodeName = in.readString();
        updateTime = in.readString();
        programType = in.readString();
        movieUrlType = in.readString();
        videoType = in.readString();
        thumbnailJsonPath = in.readString();
        showType = in.readString();
        channelID = in.readString();
        peopleCount = in.readString();
    }

    /**
     * Calling equals on the constant keeps a null showType from throwing. A null showType, or any
     * value other than "Playback", gives false.
     */
    public boolean isPlayback() {
        return SHOW_TYPE_PLAYBACK.equals(showType);
    }

    public String getProgramID() {
        return programID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getEpisodeID() {
        return episodeID;
    }

    public void setEpisodeID(String episodeID) {
        this.episodeID = episodeID;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public DPrivateUrl getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(DPrivateUrl movieUrl) {
        this.movieUrl = movieUrl;
    }

    public DPrivateUrl getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(DPrivateUrl posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getProgramInfoName() {
        return programInfoName;
    }

    public void setProgramInfoName(String name) {
        this.programInfoName = name;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    /**
     * Returns 0 directly, meaning no file descriptors are flagged, instead of deferring to the
     * parent as the other beans here do.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // From here the writes follow exactly the read order of the Parcel constructor. Adding a
        // field means adding it at the same position in both.
        dest.writeString(programItemID);
        dest.writeString(programID);
        dest.writeString(titleName);
        dest.writeString(programInfoName);
        dest.writeParcelable(posterUrl, flags);
        dest.writeParcelable(previewUrl, flags);
        dest.writeString(previewAssetID);
        dest.writeString(previewProviderID);
        dest.writeParcelable(movieUrl, flags);
        dest.writeParcelable(downLoadUrl, flags);
        dest.writeString(movieAssertID);
        dest.writeString(movieProviderID);
        dest.writeString(movieLength);
        dest.writeString(time);
        dest.writeString(episodeID);
        dest.writeString(episodeName);
        dest.writeString(updateTime);
        dest.writeString(programType);
        dest.writeString(movieUrlType);
        dest.writeString(videoType);
        dest.writeString(thumbnailJsonPath);
        dest.writeString(showType);
        dest.writeString(channelID);
        dest.writeString(peopleCount);
    }

    public static final Parcelable.Creator<BeanProgramItem> CREATOR = new Parcelable.Creator<BeanProgramItem>() {
        @Override
        public BeanProgramItem createFromParcel(Parcel in) {
            return new BeanProgramItem(in);
        }

        @Override
        public BeanProgramItem[] newArray(int size) {
            return new BeanProgramItem[size];
        }
    };
}
