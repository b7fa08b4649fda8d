/*
 * Abstract base for watcher-count entities in which parse ignores the JSON it receives and getBean
 * returns null rather than a BeanCurrentWatchNumber list.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentWatchNumber;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取指定频道当前观看人数
 */

public abstract class AbsCurrentWatchNumber extends BaseEntity {

    @Override
    public void parse(JSONObject parseJson) {

    }


    @Override
    public ArrayList<BeanCurrentWatchNumber> getBean() {
        return null;
    }
}
