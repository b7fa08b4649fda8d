/*
 * Holds a VOD collection record as nine public strings, set as given by the constructor with no
 * checks. option says which event it is, and times holds the actual play length.
 */
package com.dalsanex.dvt4.logic.datacollection.collectionparam;

/**
 * VOD数据采集参数
 *
 */

public class VodParam implements CollectionParam {

    //影片id
    public String asset_id;

    //节目id
    public String program_id;

    // 节目名称
    public String name;

    // 栏目id
    public String category_id;

    //操作
    public String option;//开始播放/播放时点/快进/快退时间/结束播放

    //实际播放时长 start - end
    public String times;


    //结果 成功/失败 0/1
    public String status;

    //当前播放时点
    public String program_time;

    // 操作唯一标识
    public String id;

    /**
     * All nine arguments are Strings taken by position, so swapping two of them still compiles.
     */
    public VodParam(String asset_id, String program_id, String name,
                    String category_id, String option,String times, String status,
                    String program_time, String id) {
        this.asset_id = asset_id;
        this.program_id = program_id;
        this.name = name;
        this.category_id = category_id;
        this.option = option;
        this.times = times;
        this.status = status;
        this.program_time = program_time;
        this.id = id;
    }
}
