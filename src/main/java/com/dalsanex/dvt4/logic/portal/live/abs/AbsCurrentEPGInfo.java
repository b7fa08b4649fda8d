/*
 * Base for current-programme entities: parse reads nothing from the JSON, and getBean returns null
 * in place of a BeanCurrentEPGInfo list.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 根据频道获取当前正在播放的节目信息
 */

public abstract class AbsCurrentEPGInfo extends BaseEntity {


    @Override
    public void parse(JSONObject parseJson) {

    }

    @Override
    public ArrayList<BeanCurrentEPGInfo> getBean() {
        return null;
    }
}
