/*
 * Holds the reply to an online top-up request: a result code, its message, a redirect address and
 * the key that goes with that address. The four strings are flattened into an Android Parcel and
 * rebuilt from it, so the object can be carried in intents or bundles.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 在线充值
 */
public class BeanMixedpaySX extends BaseBean {
    //请求成功或者失败的标志
    public String retCode;
    //retCode对应的说明信息
    public String errorMessage;
    //跳转地址
    public String redirecturl;
    //redirecturl被解密的key
    public String key;

    public BeanMixedpaySX() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. A new field needs its
     * read and its write at the same position in both methods, or every later field picks up its
     * neighbour's value.
     */
    public BeanMixedpaySX(Parcel in) {
        retCode = in.readString();
        errorMessage = in.readString();
        redirecturl = in.readString();
        key = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.retCode);
        dest.writeString(this.errorMessage);
        dest.writeString(this.redirecturl);
        dest.writeString(this.key);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel and
     * to size arrays of them.
     */
    public static final Parcelable.Creator<BeanMixedpaySX> CREATOR = new Parcelable.Creator<BeanMixedpaySX>() {
        @Override
        public BeanMixedpaySX[] newArray(int size) {
            return new BeanMixedpaySX[size];
        }

        @Override
        public BeanMixedpaySX createFromParcel(Parcel source) {
            return new BeanMixedpaySX(source);
        }
    };
}
