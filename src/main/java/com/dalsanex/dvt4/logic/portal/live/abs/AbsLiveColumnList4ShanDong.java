/*
 * Concrete entity for live column lists, usable without subclassing: parse ignores the JSON, and
 * getBean returns null instead of a BeanLiveColumnList4ShanDong list.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveColumnList4ShanDong;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 根据分类ID和分类类型返回直播栏目列表
 */

public class AbsLiveColumnList4ShanDong extends BaseEntity{
    @Override
    public void parse(JSONObject parseJson) {

    }

    @Override
    public ArrayList<BeanLiveColumnList4ShanDong> getBean() {
        return null;
    }
}
