/*
 * Holds one bound bank card: its bank code, its card type, its account and its binding id.
 * BeanOrderInfo keeps these cards in usedList and parcels them as list elements. The four strings
 * are parcelled in a fixed order.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 已绑定的金融卡
 */

public class BeanUserCard extends BaseBean {
    //支付方式
    public String bankCodeUsed;
    //信用卡或储蓄卡
    public String bankCardTypeUsed;
    //绑定的用户银行账号
    public String bankAccount;
    //绑定id
    public String bindId;

    public BeanUserCard() {
    }

    /**
     * The fields are read in declaration order, which is also the order writeToParcel uses. Keep
     * the two methods in step when adding a field.
     */
    public BeanUserCard(Parcel in) {
        bankCodeUsed = in.readString();
        bankCardTypeUsed = in.readString();
        bankAccount = in.readString();
        bindId = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankCodeUsed);
        dest.writeString(this.bankCardTypeUsed);
        dest.writeString(this.bankAccount);
        dest.writeString(this.bindId);
    }

    /**
     * BeanOrderInfo's readArrayList reaches this creator through the BeanUserCard class loader to
     * rebuild each bound card.
     */
    public static final Parcelable.Creator<BeanUserCard> CREATOR = new Parcelable.Creator<BeanUserCard>() {
        @Override
        public BeanUserCard[] newArray(int size) {
            return new BeanUserCard[size];
        }

        @Override
        public BeanUserCard createFromParcel(Parcel source) {
            return new BeanUserCard(source);
        }
    };
}
