/*
 * Holds one live channel's tuning and display data and moves it between Android components as a
 * Parcel. Each field is a String or a list of Strings, filled either through the setters or by the
 * Parcel constructor, and sent out again by writeToParcel. The constructor and writeToParcel share
 * one wire order: eighteen strings, then channelUrl, imageUrl and timeshiftUrl as string lists.
 * That order is not the order in which the fields are declared, so a field added or moved must
 * change at the same spot in both methods, or every later value shifts into the wrong field.
 */
package com.dalsanex.dvt4.logic.portal.uba.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.List;

public class BeanLiveChannelTopGD extends BaseBean {

	private String networkID;// networkID
	private String programNumber;// channelProNumber
	private String charges;// 计费
	private String channelName;// 频道名字
	private String modulation;// 调制方式
	private String hdFlag;// 0：标清频道 1：高清频道
	private List<String> timeshiftUrl;// 非空则表示可回看
	private String timeshiftEnable;
	private String channelID;// 频道ID
	private List<String> imageUrl;// 节目海报
	private List<String> channelUrl;
	private String freq;// 为频率值 current channel related info
	private String audioPID;// audio_pid
	private String videoPID;// video_pid
	private String channelDes;// 频道描述
	private String serviceID;// service_id
	private String tsID;
	private String onetID;// onetID
	private String rank;
	private String symbolRate;  //spsymbolrate
	private String otherInfo;

	/**
	 * The no-argument constructor leaves every field null; values arrive through the setters.
	 */
	public BeanLiveChannelTopGD() {
	}

	/**
	 * Rebuilds a channel from a Parcel by reading the strings in writeToParcel's order. For
	 * example, networkID is read fifth, after modulation, because that is where writeToParcel puts
	 * it, not where it is declared.
	 */
	public BeanLiveChannelTopGD(Parcel source) {
		programNumber = source.readString();
		charges = source.readString();
		channelName = source.readString();
		modulation = source.readString();
		networkID = source.readString();
		hdFlag = source.readString();
		channelID = source.readString();
		freq = source.readString();
		timeshiftEnable = source.readString();
		audioPID = source.readString();
		channelDes = source.readString();
		otherInfo = source.readString();
		symbolRate = source.readString();
		videoPID  = source.readString();
		rank  = source.readString();
		tsID  = source.readString();
		serviceID  = source.readString();
		onetID  = source.readString();
		// same order and format as writeToParcel
		channelUrl = source.createStringArrayList();
		imageUrl = source.createStringArrayList();
		timeshiftUrl = source.createStringArrayList();
	}
	
	/**
	 * Creator that Android uses to rebuild single instances and arrays of this class from a
	 * Parcel; it must stay public, static, final and named CREATOR to be found.
	 */
	public static final Parcelable.Creator<BeanLiveChannelTopGD> CREATOR = new Parcelable.Creator<BeanLiveChannelTopGD>() {
        @Override
        public BeanLiveChannelTopGD[] newArray(int size) {
            return new BeanLiveChannelTopGD[size];
        }

        @Override
        public BeanLiveChannelTopGD createFromParcel(Parcel source) {
            return new BeanLiveChannelTopGD(source);
        }
    };
    
    /**
     * Defers to BaseBean for the content flags.
     */
    @Override
	public int describeContents() {
		return super.describeContents();
	}
    
    /**
     * Writes the eighteen strings and then the three lists. writeString and writeStringList both
     * accept null, which the constructor reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(programNumber);
    	dest.writeString(charges);
    	dest.writeString(channelName);
    	dest.writeString(modulation);
    	dest.writeString(networkID);
    	dest.writeString(hdFlag);
    	dest.writeString(channelID);
    	dest.writeString(freq);
    	dest.writeString(timeshiftEnable);
    	dest.writeString(audioPID);
    	dest.writeString(channelDes);
    	dest.writeString(otherInfo);
    	dest.writeString(symbolRate);
    	dest.writeString(videoPID);
    	dest.writeString(rank);
    	dest.writeString(tsID);
    	dest.writeString(serviceID);
    	dest.writeString(onetID);
    	dest.writeStringList(channelUrl);
    	dest.writeStringList(imageUrl);
    	dest.writeStringList(timeshiftUrl);
    	
    }

	public String getAudioPID() {
		return audioPID;
	}

	public void setAudioPID(String audioPID) {
		this.audioPID = audioPID;
	}

	public String getChannelDes() {
		return channelDes;
	}

	public void setChannelDes(String channelDes) {
		this.channelDes = channelDes;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned list show in this bean.
	 */
	public List<String> getChannelUrl() {
		return channelUrl;
	}

	/**
	 * Keeps the given list by reference, so a later change by the caller shows here and in the
	 * next parcel written.
	 */
	public void setChannelUrl(List<String> channelUrl) {
		this.channelUrl = channelUrl;
	}

	public String getCharges() {
		return charges;
	}

	public void setCharges(String charges) {
		this.charges = charges;
	}

	public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public String getHdFlag() {
		return hdFlag;
	}

	public void setHdFlag(String hdFlag) {
		this.hdFlag = hdFlag;
	}

	public List<String> getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(List<String> imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getModulation() {
		return modulation;
	}

	public void setModulation(String modulation) {
		this.modulation = modulation;
	}

	public String getNetworkID() {
		return networkID;
	}

	public void setNetworkID(String networkID) {
		this.networkID = networkID;
	}

	public String getOnetID() {
		return onetID;
	}

	public void setOnetID(String onetID) {
		this.onetID = onetID;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getProgramNumber() {
		return programNumber;
	}

	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getSymbolRate() {
		return symbolRate;
	}

	public void setSymbolRate(String symbolRate) {
		this.symbolRate = symbolRate;
	}

	public String getTimeshiftEnable() {
		return timeshiftEnable;
	}

	public void setTimeshiftEnable(String timeshiftEnable) {
		this.timeshiftEnable = timeshiftEnable;
	}

	public List<String> getTimeshiftUrl() {
		return timeshiftUrl;
	}

	public void setTimeshiftUrl(List<String> timeshiftUrl) {
		this.timeshiftUrl = timeshiftUrl;
	}

	public String getTsID() {
		return tsID;
	}

	public void setTsID(String tsID) {
		this.tsID = tsID;
	}

	public String getVideoPID() {
		return videoPID;
	}

	public void setVideoPID(String videoPID) {
		this.videoPID = videoPID;
	}

}
