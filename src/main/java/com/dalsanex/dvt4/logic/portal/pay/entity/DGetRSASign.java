/*
 * Reads the signed payment string from the "payInfo" key of the response and returns it from
 * getBean as an Object, so callers must cast it to String. It is an empty string until parse runs.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetRSASign;

import org.json.JSONObject;

/**
 * 获取签名
 */
public class DGetRSASign extends AbsGetRSASign {
    public static final String METHOD = "getRSASign";
    private String payInfo = "";

    @Override
    public void parse(JSONObject json) {
        this.payInfo = JSONUtil.getString(json, "payInfo");
    }

    @Override
    public Object getBean() {
        return payInfo;
    }

}
