/*
 * Holds a live-play collection record as four public strings, assigned in constructor order
 * without checks; status is meant to hold 0 or 1.
 */
package com.dalsanex.dvt4.logic.datacollection.collectionparam;

/**
 * 直播采集参数
 *
 **/

public class LiveParam implements CollectionParam {

    // 频道id
    public String channel_id;

    // 频道名称
    public String name;

    // 播放操作
    public String option;

    // 播放结果 成功 失败 0 1
    public String status;

    public LiveParam(String channel_id, String name, String option, String status) {
        this.channel_id = channel_id;
        this.name = name;
        this.option = option;
        this.status = status;
    }
}
