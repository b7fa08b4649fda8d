/*
 * Carries one live show's details as ten public strings and copies them through a Parcel in a
 * fixed order. BeanLiveShow keeps a list of these, and its list rebuild relies on the CREATOR
 * here.
 */
package com.dalsanex.dvt4.logic.portal.discover.bean;

import android.os.Parcel;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

public class BeanLiveShowData extends BaseBean {
    public String showId;//live show id
    public String showName;//live show名称
    public String showDesc;
    public String showUrl;
    /**
     * Start time, end time and status are raw strings with no format checked here, so any parsing
     * or comparing is up to callers.
     */
    public String startTime;// 开始时间
    public String endTime;// 结束时间
    public String viewNumber;// 观看人数
    public String showStatus;// 直播状态
    public String posterImageUrl;//直播宣传图
    public String isHost;// 是否议题主办方用户

    public BeanLiveShowData() {
    }

    /**
     * The read order must mirror writeToParcel exactly. A Parcel is read by position, so one
     * misplaced line shifts every value after it.
     */
    public BeanLiveShowData(Parcel source) {

        this.showId = source.readString();
        this.showName = source.readString();
        this.showDesc = source.readString();
        this.showUrl = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.viewNumber = source.readString();
        this.showStatus = source.readString();
        this.posterImageUrl = source.readString();
        this.isHost = source.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Writes showId first and isHost last, the same sequence the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showId);
        dest.writeString(this.showName);
        dest.writeString(this.showDesc);
        dest.writeString(this.showUrl);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.viewNumber);
        dest.writeString(this.showStatus);
        dest.writeString(this.posterImageUrl);
        dest.writeString(this.isHost);

    }

    /**
     * newArray only allocates; createFromParcel builds each item through the Parcel constructor.
     */
    public static final Creator<BeanLiveShowData> CREATOR = new Creator<BeanLiveShowData>() {
        @Override
        public BeanLiveShowData[] newArray(int size) {
            return new BeanLiveShowData[size];
        }

        @Override
        public BeanLiveShowData createFromParcel(Parcel source) {
            return new BeanLiveShowData(source);
        }
    };

}
