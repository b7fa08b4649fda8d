/*
 * Plain holder for one live-program reminder row with no parcel code. remindTime and the other
 * times are kept as Strings, so readers must parse them.
 */
package com.dalsanex.dvt4.logic.portal.bean;

/**
 * 直播预约提醒表bean
 */
public class BeanTblRemindQuery extends BaseBean {
    
	public String userId;
    public String programId;//节目id
    public String programName;//节目名称
    public String channelId;//频道id
    public String channelName;
    public String imageUrl;
    public String remindTime;//提醒时间
    public String channelUrl;//频道请求url
    public String epgImageUrl;
    public String createTime;
    public String updateTime;
    public String status;
    public String localModifyTime;
    public String serverModifyTime;

    public BeanTblRemindQuery(){
    
    }
}
