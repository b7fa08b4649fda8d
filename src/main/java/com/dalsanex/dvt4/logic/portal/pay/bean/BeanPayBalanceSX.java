/*
 * Holds the result and failure reason of a balance query as two strings, parcelled in a fixed
 * order.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 注册后查询余额
 *
 */

public class BeanPayBalanceSX extends BaseBean {
    /**
     * 结果码
     * SUCCESS 成功
     * FAILED 失败
     */
    public String result;
    // 错误原因
    public String reason;

    public BeanPayBalanceSX() {
    }

    /**
     * Reads result and then reason, the same order writeToParcel uses. Swapping either side would
     * put the reason into result.
     */
    public BeanPayBalanceSX(Parcel in) {
        result = in.readString();
        reason = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.reason);
    }

    /**
     * Android rebuilds BeanPayBalanceSX from a Parcel through this creator, which calls the Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<BeanPayBalanceSX> CREATOR = new Parcelable.Creator<BeanPayBalanceSX>() {
        @Override
        public BeanPayBalanceSX[] newArray(int size) {
            return new BeanPayBalanceSX[size];
        }

        @Override
        public BeanPayBalanceSX createFromParcel(Parcel source) {
            return new BeanPayBalanceSX(source);
        }
    };
}
