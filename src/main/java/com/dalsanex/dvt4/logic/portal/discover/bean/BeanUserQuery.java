/*
 * Holds the result of a user account query: a return code, user number, area, account name,
 * balance and macValue, all strings. They are copied through a Parcel in declaration order. The
 * only constructor declared takes a Parcel.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanUserQuery extends BaseBean {
    public String returnCode;
    public String userNo;//用户号
    public String areaCode;//城市
    public String accName;//客户名称
    /**
     * The balance is a string, so callers must parse it before any arithmetic.
     */
    public String balance;//户口余额
    public String macValue;
    
    /**
     * Reads six strings in the order writeToParcel writes them.
     */
    public BeanUserQuery(Parcel source){
        this.returnCode = source.readString();
        this.userNo = source.readString();
        this.areaCode = source.readString();
        this.accName = source.readString();
        this.balance = source.readString();
        this.macValue = source.readString();
    }
    
    /**
     * The field named Creator and the CREATOR alias below hold the same instance. Android looks up
     * the field called CREATOR, so that alias is the name used when unparcelling.
     */
    public static final Creator<BeanUserQuery> Creator = new Creator<BeanUserQuery>() {
        @Override
        public BeanUserQuery[] newArray(int size) {
            return new BeanUserQuery[size];
        }

        @Override
        public BeanUserQuery createFromParcel(Parcel source) {
            return new BeanUserQuery(source);
        }
    };

    public static final Creator<BeanUserQuery> CREATOR = Creator;

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes returnCode first and macValue last, matching the constructor's reads.
        dest.writeString(this.returnCode);
        dest.writeString(this.userNo);
        dest.writeString(this.areaCode);
        dest.writeString(this.accName);
        dest.writeString(this.balance);
        dest.writeString(this.macValue);
    }
}
