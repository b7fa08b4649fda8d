/*
 * Carries one live programme's schedule, credits and tuning identifiers, plus two DPrivateUrl
 * addresses, across Android components as a Parcel. Its fields are public and are read or set
 * directly. The Parcel constructor reads thirteen strings and then the two addresses, in exactly
 * the order writeToParcel writes them, so both methods must change together.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

public class BeanLiveSeriesDesInfo extends BaseBean {

  public String startTime;
  public String endTime;
  public String epgSeriesDirector;
  public String epgSeriesActors;
  public String programID;
  public String programName;
  public String rank;
  public String programDes;

  public String onetID;
  public String freq;
  public String networkID;
  public String tsID;
  public String serviceID;

  public DPrivateUrl backAddress;
  public DPrivateUrl channelAddress;

  public BeanLiveSeriesDesInfo() {
  }

  public BeanLiveSeriesDesInfo(Parcel source) {

    startTime = source.readString();
    endTime = source.readString();
    epgSeriesDirector = source.readString();
    epgSeriesActors = source.readString();
    programID = source.readString();
    programName = source.readString();
    rank = source.readString();
    programDes = source.readString();
    onetID = source.readString();
    freq = source.readString();
    networkID = source.readString();
    tsID = source.readString();
    serviceID = source.readString();

    // readParcelable needs DPrivateUrl's class loader to find that class's creator; a null address
    // written by writeParcelable comes back as null.
    backAddress = source.readParcelable(DPrivateUrl.class.getClassLoader());
    channelAddress = source.readParcelable(DPrivateUrl.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  public static final Parcelable.Creator<BeanLiveSeriesDesInfo> CREATOR =
      new Parcelable.Creator<BeanLiveSeriesDesInfo>() {
        @Override
        public BeanLiveSeriesDesInfo[] newArray(int size) {
          return new BeanLiveSeriesDesInfo[size];
        }

        @Override
        public BeanLiveSeriesDesInfo createFromParcel(Parcel source) {
          return new BeanLiveSeriesDesInfo(source);
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(startTime);
    dest.writeString(endTime);
    dest.writeString(epgSeriesDirector);
    dest.writeString(epgSeriesActors);
    dest.writeString(programID);
    dest.writeString(programName);
    dest.writeString(rank);
    dest.writeString(programDes);
    dest.writeString(onetID);
    dest.writeString(freq);
    dest.writeString(networkID);
    dest.writeString(tsID);
    dest.writeString(serviceID);
    // writeParcelable records the class name before the content, which lets readParcelable pick
    // the right creator on the receiving side; backAddress must stay before channelAddress here
    // and in the constructor.
    dest.writeParcelable(backAddress, flags);
    dest.writeParcelable(channelAddress, flags);
  }
}
