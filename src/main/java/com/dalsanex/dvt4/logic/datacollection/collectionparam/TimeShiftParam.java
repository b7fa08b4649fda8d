/*
 * Holds a time-shift record as four public strings set in constructor order; what time means
 * depends on option, such as a start point or a seek in seconds.
 */
package com.dalsanex.dvt4.logic.datacollection.collectionparam;

/**
 * UBA时移数据采集参数
 *
 */

public class TimeShiftParam implements CollectionParam {

    // 频道id
    public String channel_id;

    //操作
    public String option;//开始/播放/结束

    public String time;//开始播放时点/快进/快退时间秒

    public String status;//结果 成功/失败 0/1

    public TimeShiftParam(String channel_id,
                          String option,String time,String status) {
        this.channel_id = channel_id;
        this.option = option;
        this.time = time;
        this.status = status;
    }
}
