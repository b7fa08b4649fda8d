/*
 * Holds one ranked program's id, name, description, play count, image address and charges, all as
 * public fields, and passes it between Android components as a Parcel.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

/**
 * 精彩推荐
 */
public class BeanRankProgram extends BaseBean {

  public String id;
  public String name;
  public String description;
  public String playTimes;
  public DPrivateUrl imageUrl;
  public String charges;

  public BeanRankProgram() {
  }

  public BeanRankProgram(Parcel source) {
    id = source.readString();
    name = source.readString();
    description = source.readString();
    playTimes = source.readString();
    // The image address sits fourth in the stream, between playTimes and charges, matching
    // writeToParcel; the DPrivateUrl class loader lets readParcelable find that class's creator.
    imageUrl = source.readParcelable(DPrivateUrl.class.getClassLoader());
    charges = source.readString();
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  /**
   * Lets Android build single instances and typed arrays of this class when unparcelling.
   */
  public static final Parcelable.Creator<BeanRankProgram> CREATOR =
      new Parcelable.Creator<BeanRankProgram>() {
        @Override
        public BeanRankProgram[] newArray(int size) {
          return new BeanRankProgram[size];
        }

        @Override
        public BeanRankProgram createFromParcel(Parcel source) {
          return new BeanRankProgram(source);
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(name);
    dest.writeString(description);
    dest.writeString(playTimes);
    dest.writeParcelable(imageUrl, flags);
    dest.writeString(charges);
  }
}
