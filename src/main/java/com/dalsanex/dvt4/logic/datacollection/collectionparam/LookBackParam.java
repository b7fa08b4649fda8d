/*
 * Holds a lookback collection record as six public strings, assigned in constructor order with no
 * checks, so null values pass through unchanged.
 */
package com.dalsanex.dvt4.logic.datacollection.collectionparam;

/**
 * 回看采集参数
 *
 **/

public class LookBackParam implements CollectionParam {
    public String channel_id;// 频道id
    public String asset_id;// 节目id
    public String start_time;// 开始提交的秒数
    public String end_time;// 结束提交的秒数
    public String option;// 操作
    public String status;// 结果

    /**
     * The times are taken as strings, so callers format the seconds themselves.
     */
    public LookBackParam(String channel_id, String asset_id, String start_time, String end_time,
                         String option, String status) {
        this.channel_id = channel_id;
        this.asset_id = asset_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.option = option;
        this.status = status;
    }
}
