/*
 * Holds one recommended program, covering its channel, EPG series and episode, timings, images,
 * ratings, next-program details, overlay badges and source information, and passes it between
 * Android components as a Parcel. Its fields are public. The Parcel constructor reads values in
 * the same order writeToParcel writes them: strings, the DPrivateUrl image, more strings, the
 * typed overlay list, then four closing strings. Equality and the hash code use only name, so
 * hash-based collections treat two programs with the same name as one entry.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;

import java.util.ArrayList;
import java.util.List;

public class BeanRecommendProgram extends BaseBean {

  public String type;
  public String id;
  public String name;
  public String showType;
  public String description;
  public String channelId;
  public String channelName;
  public String epgSeriesId;
  public String epgSeriesName;
  public String epgSeriesTypeId;
  public String epgSeriesTypeName;
  public String epgId;
  public String epgName;
  public String epgStartTime;
  public String epgEndTime;
  public String playTimes;
  public String tendency;
  public String categoryName;
  public String categoryType;
  public String channelUrl;
  public String horizontalEpgImageUrl; //节目横图图片
  public String verticalEpgImageUrl;   //节目竖图图片
  public DPrivateUrl imageUrl;
  public String liveRealImg; //直播横图图片
  public String charges;
  public String doubanId;
  public String doubanScore;
  public String nextProgramName;
  public String nextProgramDes;
  public String nextStartTime;
  public String nextEndTime;
  public String updatedDrama;//第几集或更新至第几集
  /**
   * Starts as an empty list rather than null, so callers can add badges at once, and
   * writeTypedList has a list to write unless a caller replaces it with null.
   */
  public List<BeanPosterOverlay> posterOverlayList = new ArrayList<BeanPosterOverlay>();//角标
  public String copyrightType;
  public String provider;
  public String assertID;
  public String channelUniqueID;


  public BeanRecommendProgram() {
  }

  /**
   * Field initializers run before this body, so posterOverlayList is already an empty list when
   * the reads begin.
   */
  public BeanRecommendProgram(Parcel source) {
    type = source.readString();
    id = source.readString();
    name = source.readString();
    description = source.readString();
    channelId = source.readString();
    channelName = source.readString();
    epgSeriesId = source.readString();
    epgSeriesName = source.readString();
    epgSeriesTypeId = source.readString();
    epgSeriesTypeName = source.readString();
    epgId = source.readString();
    epgName = source.readString();
    epgStartTime = source.readString();
    epgEndTime = source.readString();
    playTimes = source.readString();
    tendency = source.readString();
    categoryName = source.readString();
    categoryType = source.readString();
    channelUrl = source.readString();
    horizontalEpgImageUrl = source.readString();
    verticalEpgImageUrl = source.readString();
    imageUrl = source.readParcelable(DPrivateUrl.class.getClassLoader());
    liveRealImg = source.readString();
    charges = source.readString();
    doubanId = source.readString();
    doubanScore = source.readString();
    nextProgramName = source.readString();
    nextProgramDes = source.readString();
    nextStartTime = source.readString();
    nextEndTime = source.readString();
    updatedDrama = source.readString();

    if (posterOverlayList == null) {
      posterOverlayList = new ArrayList<BeanPosterOverlay>();
    }
    source.readTypedList(posterOverlayList, BeanPosterOverlay.CREATOR);
    copyrightType = source.readString();
    provider = source.readString();
    assertID = source.readString();
    channelUniqueID = source.readString();
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  public static final Parcelable.Creator<BeanRecommendProgram> CREATOR =
      new Parcelable.Creator<BeanRecommendProgram>() {
        @Override
        public BeanRecommendProgram[] newArray(int size) {
          return new BeanRecommendProgram[size];
        }

        @Override
        public BeanRecommendProgram createFromParcel(Parcel source) {
          return new BeanRecommendProgram(source);
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type);
    dest.writeString(id);
    dest.writeString(name);
    dest.writeString(description);
    dest.writeString(channelId);
    dest.writeString(channelName);
    dest.writeString(epgSeriesId);
    dest.writeString(epgSeriesName);
    dest.writeString(epgSeriesTypeId);
    dest.writeString(epgSeriesTypeName);
    dest.writeString(epgId);
    dest.writeString(epgName);
    dest.writeString(epgStartTime);
    dest.writeString(epgEndTime);
    dest.writeString(playTimes);
    dest.writeString(tendency);
    dest.writeString(categoryName);
    dest.writeString(categoryType);
    dest.writeString(channelUrl);
    dest.writeString(horizontalEpgImageUrl);
    dest.writeString(verticalEpgImageUrl);
    dest.writeParcelable(imageUrl,flags);
    dest.writeString(liveRealImg);
    dest.writeString(charges);
    dest.writeString(doubanId);
    dest.writeString(doubanScore);
    dest.writeString(nextProgramName);
    dest.writeString(nextProgramDes);
    dest.writeString(nextStartTime);
    dest.writeString(nextEndTime);
    dest.writeString(updatedDrama);
    // Writes a count followed by each overlay, at the position where the constructor expects them.
    dest.writeTypedList(posterOverlayList);
    dest.writeString(copyrightType);
    dest.writeString(provider);
    dest.writeString(assertID);
    dest.writeString(channelUniqueID);

  }

  /**
   * Two beans are equal when their names match or both names are null; every other field, id
   * included, is ignored, and a null or non-BeanRecommendProgram argument gives false. For
   * example, two programs named "News" with different ids are equal, so a HashSet keeps only the
   * first one added.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof BeanRecommendProgram) {
      BeanRecommendProgram bean = (BeanRecommendProgram) obj;
      if (bean.name == null ? this.name == null : bean.name.equals(this.name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Agrees with equals by hashing only name, with 0 for a null name, so equal beans land in the
   * same hash bucket.
   */
  @Override
  public int hashCode() {
    return name == null ? 0 : name.hashCode();
  }
}
