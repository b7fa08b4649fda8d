package com.dalsanex.dvt4.logic.advertisement.data;

/**
 * 广告收集器数据
 */
public class AdvCollectionData {

    /**
     * Every field defaults to an empty string rather than null, so fields that are never set read
     * as "".
     */
    public String adId = "";  // 广告ID
    public String adPositionId = "";  // 广告位置ID
    public String adHostId= "";  // 广告投放ID
    public String creativeId= "";  // 创意ID
    public String startTime= "";  // 开始时间
    public String endTime= "";    // 结束时间
    public String duration= "";  // 开机展示时长
    public String actionType= "";  // 行为类型
    public String columnId= "";  // 点播栏目ID
    public String itemId= "";  // 点播栏目内容ID
    public String clientNO= "";  // 用户号
    public String regioncode= "";  // 行政区域代码
    public String channelId= "";  // 直播频道ID
}
