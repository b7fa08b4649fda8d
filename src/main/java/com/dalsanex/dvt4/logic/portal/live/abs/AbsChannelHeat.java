/*
 * Base for channel heat entities: parse discards the given JSON, and getBean, typed as
 * BeanChannelHeat, returns null until overridden.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelHeat;

import org.json.JSONObject;

/**
 * 获取频道热度
 */

public abstract class AbsChannelHeat extends BaseEntity {

    @Override
    public void parse(JSONObject parseJson) {

    }

    @Override
    public BeanChannelHeat getBean() {
        return null;
    }
}
