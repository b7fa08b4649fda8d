/*
 * Holds the suggested city and county for a device's top-up, along with every city of its
 * province. Each city holds its own counties, so parcelling this bean also carries the whole
 * nested city and county tree. The two suggested names are plain strings, and nothing here checks
 * that they appear in the list.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 在线充值地区信息
 */
public class BeanPayLocation extends BaseBean {
    //城市级地区这个设备默认充值
    public String paySuggestCityName;
    //区县默认充值
    public String paySuggestCountyName;
    //当前设备所在省份所有城市的详细信息
    public ArrayList<BeanPayCity> allPayCities;

    public BeanPayLocation() {
    }

    public BeanPayLocation(Parcel in) {
        paySuggestCityName = in.readString();
        paySuggestCountyName = in.readString();
        // Each BeanPayCity read here in turn reads its own county list, so the whole tree is
        // rebuilt in one pass.
        allPayCities = in.readArrayList(BeanPayCity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paySuggestCityName);
        dest.writeString(this.paySuggestCountyName);
        // The list goes after the two names, in the same order the constructor reads them.
        dest.writeList(allPayCities);
    }

    public static final Parcelable.Creator<BeanPayLocation> CREATOR = new Parcelable.Creator<BeanPayLocation>() {
        @Override
        public BeanPayLocation[] newArray(int size) {
            return new BeanPayLocation[size];
        }

        @Override
        public BeanPayLocation createFromParcel(Parcel source) {
            return new BeanPayLocation(source);
        }
    };

}
