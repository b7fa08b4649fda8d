/*
 * Holds a product's id, name, price, description, state and grade as strings and moves them
 * through an Android Parcel. Unlike the other product bean, each field starts as an empty string,
 * and the Parcel constructor reads the six fields in the order writeToParcel writes them.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 商品信息
 * 广东
 *
 */
public class BeanGoodGD extends BaseBean{
    /**
     * Because of these initialisers, a bean built with the no-argument constructor reports empty
     * strings, not null.
     */
    public String goodsID="";
    public String goodsName="";
    public String goodsPrices="";
    public String goodsDes="";
    public String state = "";
    public String productGrade = "";


    public BeanGoodGD(){

    }

    /**
     * Overwrites every initialised default with the parcelled value, so a field set to null before
     * writing comes back as null.
     */
    public BeanGoodGD(Parcel in){
        goodsID = in.readString();
        goodsName = in.readString();
        goodsPrices = in.readString();
        goodsDes = in.readString();
        state = in.readString();
        productGrade = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsID);
        dest.writeString(goodsName);
        dest.writeString(goodsPrices);
        dest.writeString(goodsDes);
        dest.writeString(state);
        dest.writeString(productGrade);
    }

    /**
     * createFromParcel hands the source to the constructor; newArray only sizes an array.
     */
    public static final Parcelable.Creator<BeanGoodGD> CREATOR = new Parcelable.Creator<BeanGoodGD>() {
        @Override
        public BeanGoodGD[] newArray(int size) {
            return new BeanGoodGD[size];
        }

        @Override
        public BeanGoodGD createFromParcel(Parcel source) {
            return new BeanGoodGD(source);
        }
    };
}
