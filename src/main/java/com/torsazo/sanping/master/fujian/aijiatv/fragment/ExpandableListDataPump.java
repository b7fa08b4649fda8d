package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    /**
     * Returns a new map of fixed sample data: three groups with 5, 2 and 5 children. Iterating the
     * HashMap does not follow insertion order.
     */
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> cricket = new ArrayList<String>();
        cricket.add("天天向上1");
        cricket.add("天天向上2");
        cricket.add("天天向上3");
        cricket.add("天天向上4");
        cricket.add("天天向上5");


        List<String> football = new ArrayList<String>();
        football.add("音乐影视作品赏析1");
        football.add("音乐影视作品赏析2");


        List<String> basketBall = new ArrayList<String>();
        basketBall.add("奔跑吧少年1");
        basketBall.add("奔跑吧少年2");
        basketBall.add("奔跑吧少年3");
        basketBall.add("奔跑吧少年4");
        basketBall.add("奔跑吧少年5");

        expandableListDetail.put("浙江影视", cricket);
        expandableListDetail.put("辽宁影视", football);
        expandableListDetail.put("江西影视", basketBall);
        return expandableListDetail;
    }
}
