/*
 * Carries one entry of a live series listing (its times, episode, EPG and program identifiers and
 * duration) as ten public strings that can pass between Android components as a Parcel. The Parcel
 * constructor and writeToParcel must list the fields in the same order, because a Parcel holds no
 * field names and values are matched only by position.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLiveSeriesInfo extends BaseBean {

  public String startTime;
  public String endTime;
  public String drama;
  public String epgId;
  public String epgName;
  public String playbackAvaliable;
  public String programId;
  public String programName;
  public String duration;
  public String updatedDrama;

  public BeanLiveSeriesInfo() {
  }

  /**
   * Reads the ten strings back in writeToParcel's order; a null written on one side arrives as
   * null here.
   */
  public BeanLiveSeriesInfo(Parcel source) {
    startTime = source.readString();
    endTime = source.readString();
    drama = source.readString();
    epgId = source.readString();
    epgName = source.readString();
    playbackAvaliable = source.readString();
    programId = source.readString();
    programName = source.readString();
    duration = source.readString();
    updatedDrama = source.readString();
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  public static final Parcelable.Creator<BeanLiveSeriesInfo> CREATOR =
      new Parcelable.Creator<BeanLiveSeriesInfo>() {
        @Override
        public BeanLiveSeriesInfo[] newArray(int size) {
          return new BeanLiveSeriesInfo[size];
        }

        @Override
        public BeanLiveSeriesInfo createFromParcel(Parcel source) {
          return new BeanLiveSeriesInfo(source);
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(startTime);
    dest.writeString(endTime);
    dest.writeString(drama);
    dest.writeString(epgId);
    dest.writeString(epgName);
    dest.writeString(playbackAvaliable);
    dest.writeString(programId);
    dest.writeString(programName);
    dest.writeString(duration);
    dest.writeString(updatedDrama);
  }
}
