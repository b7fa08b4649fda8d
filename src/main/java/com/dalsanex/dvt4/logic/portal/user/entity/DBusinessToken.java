/*
 * Extracts businessToken from a response through JSONUtil and returns it from getBean, which gives
 * null before parse has run; saveResultString ignores the raw text.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;

import org.json.JSONObject;

/**
 * business_token
 */
public class DBusinessToken extends BaseEntity {

    public static final String METHOD = "personal";
    private String token;

    @Override
    public void parse(JSONObject json) {
        token=JSONUtil.getString(json,"businessToken");
    }

    @Override
    public void saveResultString(String in) {
    }

    @Override
    public String getBean() {
        return token;
    }
}
