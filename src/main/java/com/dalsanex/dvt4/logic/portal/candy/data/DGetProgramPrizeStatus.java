/*
 * Parses a program's like and award flags from the reply's "status" object into one bean, which is
 * created on the first parse and reused after that.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

/**
 * 获取节目赞、奖状态接口
 */
public class DGetProgramPrizeStatus extends BaseEntity {

    // 接口名称
    public static final String METHOD = "getProgramPrizeStatus";
    private BeanProgramPrizeStatus bean ;
    @Override
    public void parse(JSONObject json) {
        if(bean == null){
            bean = new BeanProgramPrizeStatus();
        }
        JSONObject status = json.optJSONObject("status");
        if(status != null){
            // A missing key yields "0". A reply without "status" leaves the previous values in
            // place.
            bean.criticize = status.optString("criticize","0");
            bean.prize = status.optString("prize","0");
        }
    }

    @Override
    public BeanProgramPrizeStatus getBean() {
        // Null until parse has run once.
        return bean;
    }


}
