/*
 * Holds an account's points, rank and sign-in flag, all as unparsed strings, and passes them
 * through an Android Parcel. writeToParcel emits the ten fields in one fixed sequence, the Parcel
 * constructor consumes them in that sequence, and CREATOR exposes that constructor to the
 * framework.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 账户积分（陕西）
 *
 */
public class BeanAccountPoints extends BaseBean{
    public String accountID;
    public String accountName;
    public String avPoints;
    public String totalPoints;
    public String accountRankType;
    /**
     * Kept as a string, so any check on it must compare text, not a boolean.
     */
    public String isSigned;
    public String accountRankDes;
    public String accountRankName;
    /**
     * Stored as raw text; any arithmetic on points must parse it first.
     */
    public String pointsMoneyRatio;
    public String nextRankPointsProgress;

    public BeanAccountPoints(){}

    /**
     * Ten reads mirror the ten writes below one for one; inserting a field in only one place
     * misaligns every field after it.
     */
    public BeanAccountPoints(Parcel in){
        accountID = in.readString();
        accountName = in.readString();
        avPoints = in.readString();
        totalPoints = in.readString();
        accountRankType = in.readString();
        isSigned = in.readString();
        accountRankDes = in.readString();
        accountRankName = in.readString();
        pointsMoneyRatio = in.readString();
        nextRankPointsProgress = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountID);
        dest.writeString(accountName);
        dest.writeString(avPoints);
        dest.writeString(totalPoints);
        dest.writeString(accountRankType);
        dest.writeString(isSigned);
        dest.writeString(accountRankDes);
        dest.writeString(accountRankName);
        dest.writeString(pointsMoneyRatio);
        dest.writeString(nextRankPointsProgress);
    }

    /**
     * newArray comes first here but the order of the two methods does not matter; only their
     * return types do.
     */
    public static final Parcelable.Creator<BeanAccountPoints> CREATOR = new Parcelable.Creator<BeanAccountPoints>() {
        @Override
        public BeanAccountPoints[] newArray(int size) {
            return new BeanAccountPoints[size];
        }

        @Override
        public BeanAccountPoints createFromParcel(Parcel source) {
            return new BeanAccountPoints(source);
        }
    };
}
