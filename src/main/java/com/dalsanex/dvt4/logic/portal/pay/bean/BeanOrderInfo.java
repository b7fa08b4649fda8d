/*
 * Holds the reply that lists the payment channels for a top-up: a request id, a result code with
 * its signature, the passThrough string, the user's bound cards and the accepted card types with
 * their banks. It is parcelled like the other beans. Its lookup methods search the card-type list
 * in order, first for an entry whose bankCardType matches and then through that entry's banks.
 * They map card types to bank names and translate between bank names and bank codes.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 获取充值支付渠道
 * 统一下单返回数据
 */
public class BeanOrderInfo extends BaseBean {

    //业务请求	批次号	代表一个订购请求的编码。唯一号
    public String requestId;
    //结果码	返回结果码：SUCCESS成功
    public String result;
    //鉴权值
    public String resultSignature;
    //支付渠道和银行卡信息
    public ArrayList<BeanBankCardTypeInfo> bankCardTypeList;
    //已绑定的金融卡
    public ArrayList<BeanUserCard> usedList;
    //可行的支付方式
    public String passThrough;


    public BeanOrderInfo() {
    }

    /**
     * The parcel order (result, resultSignature, requestId, passThrough, then the two lists)
     * differs from the field declaration order. Only the parcel order matters, and it must match
     * writeToParcel exactly.
     */
    public BeanOrderInfo(Parcel in) {
        result = in.readString();
        resultSignature = in.readString();
        requestId = in.readString();
        passThrough = in.readString();
        // readArrayList uses the given class loader to find each element's Parcelable CREATOR. The
        // element types here are BeanUserCard and BeanBankCardTypeInfo.
        usedList = in.readArrayList(BeanUserCard.class.getClassLoader());
        bankCardTypeList = in.readArrayList(BeanBankCardTypeInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.resultSignature);
        dest.writeString(this.requestId);
        dest.writeString(this.passThrough);
        // writeList records each element's class name together with its data, which is what lets
        // readArrayList rebuild the elements later.
        dest.writeList(usedList);
        dest.writeList(bankCardTypeList);
    }

    public static final Parcelable.Creator<BeanOrderInfo> CREATOR = new Parcelable.Creator<BeanOrderInfo>() {
        @Override
        public BeanOrderInfo[] newArray(int size) {
            return new BeanOrderInfo[size];
        }

        @Override
        public BeanOrderInfo createFromParcel(Parcel source) {
            return new BeanOrderInfo(source);
        }
    };

    /**
     * 根据支付方式获取银行名称
     *
     * @param bankCardType
     * @return 对应支付方式的银行名称
     */
    public ArrayList<String> getBankName(String bankCardType) {
        // A new list is built on every call, so callers may change it freely. It stays empty when
        // the card-type list is null or empty, or when no entry matches.
        ArrayList<String> bankNames = new ArrayList<>();
        if (bankCardTypeList != null && bankCardTypeList.size() > 0) {
            for (int i = 0; i < bankCardTypeList.size(); i++) {
                // Every entry's bankCardType must be non-null, because equals is called on it. A
                // null argument matches nothing, since equals(null) returns false.
                if (bankCardTypeList.get(i).bankCardType.equals(bankCardType)) {
                    // The loop does not stop at the first match. Banks from every entry with the
                    // same card type are collected. Example: entries ("1": A, B), ("2": C), ("1":
                    // D) give [A, B, D] for getBankName("1").
                    ArrayList<BeanBankInfo> thisBankInfo = bankCardTypeList.get(i).bankList;
                    if (thisBankInfo != null && thisBankInfo.size() > 0) {
                        for (int j = 0; j < thisBankInfo.size(); j++) {
                            bankNames.add(thisBankInfo.get(j).bankName);
                        }
                    }
                }
            }
        }
        return bankNames;
    }

    /**
     * 根据银行名称和支付方式 获取对应的bankCode
     *
     * @param bankName
     * @param bankCardType
     * @return bankCode
     */
    public String getBankCode(String bankName, String bankCardType) {
        // Returns the code of the first bank whose name matches, found in the first matching
        // card-type entry that contains it. Later duplicates are never reached.
        if (bankCardTypeList != null && bankCardTypeList.size() > 0) {
            for (int i = 0; i < bankCardTypeList.size(); i++) {
                if (bankCardTypeList.get(i).bankCardType.equals(bankCardType)) {
                    ArrayList<BeanBankInfo> thisBankInfo = bankCardTypeList.get(i).bankList;
                    if (thisBankInfo != null && thisBankInfo.size() > 0) {
                        for (int j = 0; j < thisBankInfo.size(); j++) {
                            // Every bank name in a matching entry must be non-null for this equals
                            // call.
                            if (thisBankInfo.get(j).bankName.equals(bankName)) {
                                return thisBankInfo.get(j).bankCode;
                            }
                        }
                    }
                }
            }
        }
        // An empty string means no card type and bank name pair matched, including when the list
        // is null or empty.
        return "";
    }

    /**
     * 根据bankCode和支付方式 获取对应的银行名称
     *
     * @param bankCode
     * @param bankCardType
     * @return 银行名称
     */
    public String getBankNameByCode(String bankCode, String bankCardType) {
        // The reverse of getBankCode: the first bank whose code matches wins, and an empty string
        // is returned if none does.
        if (bankCardTypeList != null && bankCardTypeList.size() > 0) {
            for (int i = 0; i < bankCardTypeList.size(); i++) {
                if (bankCardTypeList.get(i).bankCardType.equals(bankCardType)) {
                    ArrayList<BeanBankInfo> thisBankInfo = bankCardTypeList.get(i).bankList;
                    if (thisBankInfo != null && thisBankInfo.size() > 0) {
                        for (int j = 0; j < thisBankInfo.size(); j++) {
                            if (thisBankInfo.get(j).bankCode.equals(bankCode)) {
                                return thisBankInfo.get(j).bankName;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 根据已绑定卡的类型获取类型名称："1"为信用卡，其余为储蓄卡
     */
    public String getBankCardTypeUsedByName(String bankCardType) {
        // bankCardType must be non-null, because equals is called on it. Only an exact "1" gives
        // 信用卡; any other value, such as "0" or "2", gives 储蓄卡.
        return bankCardType.equals("1") ? "信用卡" : "储蓄卡";
    }
}
