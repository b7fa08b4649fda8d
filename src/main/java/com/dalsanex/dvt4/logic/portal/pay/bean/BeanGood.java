/*
 * Holds a product's id, name, price, description, contents and point value, all as strings, and
 * moves them through an Android Parcel. writeToParcel writes the six fields in declaration order,
 * the Parcel constructor reads them back the same way, and CREATOR lets Android rebuild instances,
 * including inside lists.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 商品信息
 *
 */
public class BeanGood extends BaseBean{
    public String goodID;
    public String goodName;
    /**
     * Price is text; nothing here parses or validates it.
     */
    public String goodPrices;
    public String goodDes;

    public String goodsContains;//包含内容
    public String goodsPoints;//商品可兑换积分

    public BeanGood(){

    }

    /**
     * Six reads follow the six writes exactly; a new field must be added at the same position on
     * both sides.
     */
    public BeanGood(Parcel in){
        goodID = in.readString();
        goodName = in.readString();
        goodPrices = in.readString();
        goodDes = in.readString();
        goodsContains = in.readString();
        goodsPoints = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodID);
        dest.writeString(goodName);
        dest.writeString(goodPrices);
        dest.writeString(goodDes);
        dest.writeString(goodsContains);
        dest.writeString(goodsPoints);
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray gives an array of nulls.
     */
    public static final Parcelable.Creator<BeanGood> CREATOR = new Parcelable.Creator<BeanGood>() {
        @Override
        public BeanGood[] newArray(int size) {
            return new BeanGood[size];
        }

        @Override
        public BeanGood createFromParcel(Parcel source) {
            return new BeanGood(source);
        }
    };
}
