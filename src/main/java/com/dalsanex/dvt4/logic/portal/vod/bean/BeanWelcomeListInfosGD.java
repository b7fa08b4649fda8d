/*
 * Holds one recommended resource for a welcome list: eight strings plus a list of poster overlays,
 * parcelled through Android's Parcelable protocol. The string fields are package-private with
 * getters and setters, so classes in the same package can also set them directly. writeToParcel
 * emits the eight strings and then the overlay list, and the Parcel constructor consumes them in
 * that same sequence. toString prints the string fields for logging.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;

import java.util.ArrayList;
import java.util.List;

public class BeanWelcomeListInfosGD  extends BaseBean {
    /**
     * Package-private rather than private, so code in this package can bypass the setters.
     */
    String description;
    String subtitle;
    String resourceID;
    String resourceName;
    String imageUrl;
    /**
     * Stored as a string, so any ordering based on it depends on how callers interpret the text.
     */
    String sortInx;

    String positionType;
    String recommendType;
    /**
     * Starts as an empty ArrayList, so getPosterOverlayList returns a usable list on a freshly
     * built bean unless a setter replaces it.
     */
    List<BeanPosterOverlay> posterOverlayList = new ArrayList<BeanPosterOverlay>();

    public BeanWelcomeListInfosGD() {

    }

    /**
     * The parcel order starts with resourceID, not with description as the declarations do.
     * writeToParcel uses the same sequence, and both must change together.
     */
    public BeanWelcomeListInfosGD(Parcel source) {
        resourceID = source.readString();
        description = source.readString();
        subtitle = source.readString();
        imageUrl = source.readString();
        resourceName = source.readString();
        sortInx = source.readString();
        positionType = source.readString();
        recommendType = source.readString();
        // When constructed from a parcel the initializer has already run, so the list is non-null
        // here. readTypedList appends into the list it receives and needs a real instance.
        if (posterOverlayList == null)
        {
            posterOverlayList = new ArrayList<BeanPosterOverlay>();
        }
        // The overlay list is read last, matching its final position in writeToParcel.
        // BeanPosterOverlay.CREATOR rebuilds each element.
        source.readTypedList(this.posterOverlayList,BeanPosterOverlay.CREATOR);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public String getSortInx() {
        return sortInx;
    }

    public void setSortInx(String sortInx) {
        this.sortInx = sortInx;
    }

    public List<BeanPosterOverlay> getPosterOverlayList()
    {
        return posterOverlayList;
    }
    /**
     * Stores the caller's list reference without copying it, and that list is what writeTypedList
     * later serialises.
     */
    public void setPosterOverlayList(List<BeanPosterOverlay> posterOverlayList)
    {
        this.posterOverlayList = posterOverlayList;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceID);
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeString(imageUrl);
        dest.writeString(resourceName);
        dest.writeString(sortInx);
        dest.writeString(positionType);
        dest.writeString(recommendType);
        // writeTypedList records the element count, then each element's own parcel data. Anything
        // appended after this line must also be read after readTypedList.
        dest.writeTypedList(posterOverlayList);
    }

    public static final Parcelable.Creator<BeanWelcomeListInfosGD> CREATOR = new Parcelable.Creator<BeanWelcomeListInfosGD>() {
        public BeanWelcomeListInfosGD[] newArray(int size) {
            return new BeanWelcomeListInfosGD[size];
        }

        @Override
        public BeanWelcomeListInfosGD createFromParcel(Parcel source) {
            return new BeanWelcomeListInfosGD(source);
        }
    };

    /**
     * Covers the eight string fields only; the overlay list is not printed.
     */
    @Override
    public String toString() {
        return "BeanWelcomeListInfosGD{" +
                "description='" + description + "'" +
                "subtitle='" + subtitle + '\'' +
                ", resurceID='" + resourceID + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", sortInx='" + sortInx + '\'' +
                ", positionType='" + positionType + '\'' +
                ", recommendType='" + recommendType + '\'' +
                '}';
    }
}
