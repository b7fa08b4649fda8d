/*
 * Carries one notice as strings. Only levelID, startTime and endTime have getters; the other
 * fields can be set but not read back through this class.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

/**
 * 公告信息
 */
public class BeanNoticeInfo {

    private String id;//公告ID
    /**
     * Kept as text, so a descending text sort puts "9" above "10" unless the values are parsed as
     * numbers first.
     */
    private String levelID;//级别，按其倒序排列
    private String levelName;
    private String noticeTitle;
    private String noticeContent;
    private String showNum;
    /**
     * Being fixed-width digits, two complete timestamps compare by time with plain string
     * comparison.
     */
    private String startTime;//yyyyMMddHHmmss
    private String endTime;//yyyyMMddHHmmss

    public BeanNoticeInfo() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevelID() {
        return levelID;
    }

    public void setLevelID(String levelID) {
        this.levelID = levelID;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
