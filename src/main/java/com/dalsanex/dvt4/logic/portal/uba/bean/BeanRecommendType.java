/*
 * Holds one recommendation category's id, name, sort value, normal and selected image addresses
 * and type as public strings, and passes it between Android components as a Parcel.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 精彩推荐分类
 */
public class BeanRecommendType extends BaseBean {

  public String recommendTypeID;
  public String recommendTypeName;
  public String sortinx;
  public String imageUrl;
  public String selectedImageUrl;
  public String type;

  public BeanRecommendType() {
  }

  /**
   * Reads the six strings in the order writeToParcel writes them. sortinx is kept as a string, so
   * if it is compared as text, "10" sorts before "2".
   */
  public BeanRecommendType(Parcel source) {
    recommendTypeID = source.readString();
    recommendTypeName = source.readString();
    sortinx = source.readString();
    imageUrl = source.readString();
    selectedImageUrl = source.readString();
    type = source.readString();
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  public static final Parcelable.Creator<BeanRecommendType> CREATOR =
      new Parcelable.Creator<BeanRecommendType>() {
        @Override
        public BeanRecommendType[] newArray(int size) {
          return new BeanRecommendType[size];
        }

        @Override
        public BeanRecommendType createFromParcel(Parcel source) {
          return new BeanRecommendType(source);
        }
      };

  /**
   * Writes the six strings in the constructor's order; a null field is written and read back as
   * null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(recommendTypeID);
    dest.writeString(recommendTypeName);
    dest.writeString(sortinx);
    dest.writeString(imageUrl);
    dest.writeString(selectedImageUrl);
    dest.writeString(type);
  }
}
