/*
 * Names the remote method that sets a program's like and award status. The reply is ignored: parse
 * does nothing and getBean returns null.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

/**
 * 设置节目赞、奖状态接口
 */
public class DSetProgramPrizeStatus extends BaseEntity {

    // 接口名称
    public static final String METHOD = "setProgramPrizeStatus";

    @Override
    public void parse(JSONObject json) {
    }

    @Override
    public Object getBean() {
        return null;
    }


}
