/*
 * Mutable holder for one advertisement, with a getter and a setter per field.
 * AdvertisementManager.parse fills every field with optString, so values are strings and a missing
 * key yields an empty string rather than null.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

public class BeanAdvertisementsInfos{
	
	//<code>广告ID</code>
	private String mId;
	// <code>宣传片标题</code>
	private String mTitle;
	// <code>类型</code>
	private String mType;
	// <code>显示位置顺序</code>
	private String mIndex;
	// <code>广告类型</code>
	private String mContentType;
	
	// <code>描述</code>
	private String mDes;
	
	// <code>广告图片url地址</code>
	private String mShowUrl;
	
	// <code>跳转地址</code>
	private String mTargetUrl;
	
	// <code>停留时长</code>
	private String mDuration;
	
	// <code>游客是否可跳过,1为可跳过,0为不可跳过</code>
	private String mCanSkipGuest;
	
	//  <code>会员是否可跳过1为可跳过,0为不可跳过</code>
	private String mCanSkipMember;
	
	
	/**
	 * Plain accessors with no validation; the setters accept null.
	 */
	public String getId() {
		return mId;
	}
	public void setId(String id) {
		this.mId = id;
	}
	public String getTitle() {
		return mTitle;
	}
	public void setTitle(String title) {
		this.mTitle = title;
	}
	/**
	 * The type decides which of AdvertisementManager's five lists, "1" through "5", the entry
	 * joins.
	 */
	public String getType() {
		return mType;
	}
	public void setType(String type) {
		this.mType = type;
	}
	public String getIndex() {
		return mIndex;
	}
	public void setIndex(String index) {
		this.mIndex = index;
	}
	public String getContentType() {
		return mContentType;
	}
	public void setContentType(String contentType) {
		this.mContentType = contentType;
	}
	public String getDes() {
		return mDes;
	}
	public void setDes(String des) {
		this.mDes = des;
	}
	public String getShowUrl() {
		return mShowUrl;
	}
	public void setShowUrl(String showUrl) {
		this.mShowUrl = showUrl;
	}
	public String getTargetUrl() {
		return mTargetUrl;
	}
	public void setTargetUrl(String targetUrl) {
		this.mTargetUrl = targetUrl;
	}
	/**
	 * Raw string from the reply; nothing here converts it to a number or checks it.
	 */
	public String getDuration() {
		return mDuration;
	}
	public void setDuration(String duration) {
		this.mDuration = duration;
	}
	/**
	 * Raw flag string as received. Nothing here converts it to a boolean, so compare it with "1".
	 */
	public String getCanSkipGuest() {
		return mCanSkipGuest;
	}
	public void setCanSkipGuest(String canSkipGuest) {
		this.mCanSkipGuest = canSkipGuest;
	}
	public String getCanSkipMember() {
		return mCanSkipMember;
	}
	public void setCanSkipMember(String canSkipMember) {
		this.mCanSkipMember = canSkipMember;
	}
	
	
	
	
}
