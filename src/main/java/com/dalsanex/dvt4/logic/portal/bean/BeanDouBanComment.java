/*
 * Plain holder for one Douban comment entry and the total count, with public fields and matching
 * accessors. Unlike the other beans, it neither extends BaseBean nor implements Parcelable, so it
 * cannot be put in a parcel.
 */
package com.dalsanex.dvt4.logic.portal.bean;

@SuppressWarnings("all")
public class BeanDouBanComment {

    /** 豆瓣评论的URL */
    public String doubancommentUrl;
    /** 豆瓣评论的名称 */
    public String doubancommentName;
    /**
     * Has no description; it is set and read only through the constructor and its accessor pair.
     */
    public String doubancommentStran;
    /** 豆瓣评论的内容 */
    public String doubancommentContent;
    /** 豆瓣评论的时间 */
    public String doubancommentDate;
    /** 豆瓣评论总数 */
    public String doubancount;

    /**
     * The accessor names use different capitalization from the fields, e.g. getDouBanCommentUrl
     * for doubancommentUrl, so anything matching names must use these exact spellings.
     */
    public String getDouBanCommentUrl() {
        return doubancommentUrl;
    }

    public void setDouBanCommentUrl(String doubancommentUrl) {
        this.doubancommentUrl = doubancommentUrl;
    }

    public String getDouBanCommentName() {
        return doubancommentName;
    }

    public void setDouBanCommentName(String doubancommentName) {
        this.doubancommentName = doubancommentName;
    }

    public String getDouBanCommentStran() {
        return doubancommentStran;
    }

    public void setDouBanCommentStran(String doubancommentStran) {
        this.doubancommentStran = doubancommentStran;
    }

    public String getDouBanCommentContent() {
        return doubancommentContent;
    }

    public void setDouBanCommentContent(String doubancommentContent) {
        this.doubancommentContent = doubancommentContent;
    }

    public String getDouBanCommentDate() {
        return doubancommentDate;
    }

    public void setDouBanCommentDate(String doubancommentDate) {
        this.doubancommentDate = doubancommentDate;
    }

    public String getDouBanCount() {
        return doubancount;
    }

    public void setDouBanCount(String doubancount) {
        this.doubancount = doubancount;
    }

    /**
     * Takes the six values in field order: URL, name, stran, content, date, count.
     */
    public BeanDouBanComment(String doubancommentUrl, String doubancommentName, String doubancommentStran, String doubancommentContent, String doubancommentDate, String doubancount) {
        this.doubancommentUrl = doubancommentUrl;
        this.doubancommentName = doubancommentName;
        this.doubancommentStran = doubancommentStran;
        this.doubancommentContent = doubancommentContent;
        this.doubancommentDate = doubancommentDate;
        this.doubancount = doubancount;
    }

    /**
     * Leaves all six fields null.
     */
    public BeanDouBanComment() {
    }
}
