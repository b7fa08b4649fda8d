/*
 * Builds fixed sample data for an expandable list: three group titles, each mapped to its own list
 * of child item strings. Each call returns a new HashMap, so iterating its keys gives hash order
 * rather than the order in which the groups are added here.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> zhejiangShows = new ArrayList<String>();
        zhejiangShows.add("天天向上1");
        zhejiangShows.add("天天向上2");
        zhejiangShows.add("天天向上3");
        zhejiangShows.add("天天向上4");
        zhejiangShows.add("天天向上5");


        List<String> liaoningShows = new ArrayList<String>();
        liaoningShows.add("音乐影视作品赏析1");
        liaoningShows.add("音乐影视作品赏析2");


        List<String> jiangxiShows = new ArrayList<String>();
        jiangxiShows.add("奔跑吧少年1");
        jiangxiShows.add("奔跑吧少年2");
        jiangxiShows.add("奔跑吧少年3");
        jiangxiShows.add("奔跑吧少年4");
        jiangxiShows.add("奔跑吧少年5");

        // The three keys are distinct, so each put adds a new group; a repeated key would replace
        // the earlier list.
        expandableListDetail.put("浙江影视", zhejiangShows);
        expandableListDetail.put("辽宁影视", liaoningShows);
        expandableListDetail.put("江西影视", jiangxiShows);
        return expandableListDetail;
    }
}
