package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot-program entry for the welcome list. Every field goes through a parcel.
 */
public class BeanWelcomeListByHotPrograms extends BaseBean {
    private String programId;
    private String programName;
    private String description;
    private String copyrightType;
    private String provider;
    private DPrivateUrl imageUrl;

    //海报角标
    private List<BeanPosterOverlay> posterOverlayList = new ArrayList<BeanPosterOverlay>();

    private String showType;

    public BeanWelcomeListByHotPrograms() {

    }

    /**
     * The read order must match writeToParcel exactly: three strings, then imageUrl, then the
     * overlay list, then copyrightType, provider and showType. A change to one side must be
     * mirrored on the other.
     */
    public BeanWelcomeListByHotPrograms(Parcel source) {
        programId = source.readString();
        programName = source.readString();
        description = source.readString();
        // The DPrivateUrl class loader lets readParcelable resolve the class name that
        // writeParcelable stored. An imageUrl written as null reads back as null.
        imageUrl = source.readParcelable(DPrivateUrl.class.getClassLoader());

        // The field initializer runs before this constructor body, so the list is already non-null
        // when freshly constructed. The check keeps readTypedList from being handed a null list,
        // since that call fills the list it is given rather than returning a new one.
        if (posterOverlayList == null) {
            posterOverlayList = new ArrayList<BeanPosterOverlay>();
        }
        // Each overlay entry is rebuilt with BeanPosterOverlay.CREATOR, matching the
        // writeTypedList call that wrote the count and then each element.
        source.readTypedList(this.posterOverlayList, BeanPosterOverlay.CREATOR);
        copyrightType = source.readString();
        provider = source.readString();
        showType = source.readString();
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getDescription() {
        return description;
    }

    public String getCopyrightType() {
        return copyrightType;
    }

    public String getProvider() {
        return provider;
    }

    public void setCopyrightType(String copyrightType) {
        this.copyrightType = copyrightType;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public List<BeanPosterOverlay> getPosterOverlayList() {
        return posterOverlayList;
    }

    /**
     * The list reference is stored as given, not copied, so later changes made by the caller show
     * up in this bean and in what writeToParcel writes.
     */
    public void setPosterOverlayList(List<BeanPosterOverlay> posterOverlayList) {
        this.posterOverlayList = posterOverlayList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DPrivateUrl getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(DPrivateUrl imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShowType()
    {
        return showType;
    }

    public void setShowType(String showType)
    {
        this.showType = showType;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programId);
        dest.writeString(programName);
        dest.writeString(description);
        // Writes the runtime class name followed by the object's own data. The flags are passed
        // through unchanged to the nested writeToParcel.
        dest.writeParcelable(imageUrl, flags);
        dest.writeTypedList(posterOverlayList);
        dest.writeString(copyrightType);
        dest.writeString(provider);
        dest.writeString(showType);
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling. createFromParcel only
     * forwards to the Parcel constructor, so the field order is governed there and in
     * writeToParcel.
     */
    public static final Parcelable.Creator<BeanWelcomeListByHotPrograms> CREATOR = new Parcelable.Creator<BeanWelcomeListByHotPrograms>() {
        public BeanWelcomeListByHotPrograms[] newArray(int size) {
            return new BeanWelcomeListByHotPrograms[size];
        }

        @Override
        public BeanWelcomeListByHotPrograms createFromParcel(Parcel source) {
            return new BeanWelcomeListByHotPrograms(source);
        }
    };

}
