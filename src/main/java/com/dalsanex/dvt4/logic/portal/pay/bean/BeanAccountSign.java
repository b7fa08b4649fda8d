/*
 * Holds a sign-in result: points earned, a message, and available and total points, all as
 * strings. writeToParcel writes the four fields in a fixed order, the Parcel constructor reads
 * them in that order, and CREATOR exposes the constructor to Android.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 账户签到（陕西）
 *
 */
public class BeanAccountSign extends BaseBean{

    public String points;
    public String pointsMessage;
    public String avPoints;
    public String totalPoints;

    public BeanAccountSign(){}

    /**
     * Four reads match the four writes below; changing one side alone shifts the remaining fields.
     */
    public BeanAccountSign(Parcel in){
        points = in.readString();
        pointsMessage  = in.readString();
        avPoints  = in.readString();
        totalPoints  = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(points);
        dest.writeString(pointsMessage);
        dest.writeString(avPoints);
        dest.writeString(totalPoints);
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<BeanAccountSign> CREATOR = new Parcelable.Creator<BeanAccountSign>() {
        @Override
        public BeanAccountSign createFromParcel(Parcel source) {
            return new BeanAccountSign(source);
        }

        @Override
        public BeanAccountSign[] newArray(int size) {
            return new BeanAccountSign[size];
        }
    };
}
