/*
 * Holds one boot picture entry as plain strings with no validation. Every setter stores its
 * argument as given, null included, and every getter returns it unchanged. Values that look
 * numeric, such as duration and resolution, are kept as text, so the caller owns any parsing and
 * its error handling.
 */
package com.dalsanex.dvt4.logic.portal.bean;

/**
 * 开机图片
 */
public class BeanBootPicture {

    /** 广告ID */
    private String adId;
    /** 版本号 */
    private String version;
    /** 图片Url */
    private String imageUrl;
    /** 图片类型 */
    private String picType;
    /** 显示时长 */
    private String duration;
    /** 跳转Url */
    private String targetUrl;
    /** 开始时间 yyyyMMddHHmmss */
    private String startDate;
    /** 结束时间 yyyyMMddHHmmss */
    private String endDate;
    /** 描述 */
    private String description;
    /** 分辨率 */
    private String resolution;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Stored as text, so comparing two versions as strings puts "10" before "9" unless the caller
     * parses them.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * The date format is fixed-width digits, so String.compareTo orders two well-formed dates by
     * time; a null or shorter value breaks that.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
