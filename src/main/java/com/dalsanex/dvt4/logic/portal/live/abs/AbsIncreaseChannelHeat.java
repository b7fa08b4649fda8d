/*
 * Base for heat-increase entities: parse ignores the JSON, and getBean returns null as a plain
 * Object.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

/**
 * 提升频道热度
 */

public abstract class AbsIncreaseChannelHeat extends BaseEntity {


    @Override
    public void parse(JSONObject parseJson) {

    }

    @Override
    public Object getBean() {
        return null;
    }
}
