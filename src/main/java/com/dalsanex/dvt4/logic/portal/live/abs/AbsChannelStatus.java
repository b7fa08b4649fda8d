/*
 * Channel status base whose parse ignores its input and whose untyped getBean returns null.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

/**
 * 查询频道状态
 */

public abstract class AbsChannelStatus extends BaseEntity {

    @Override
    public void parse(JSONObject parseJson) {

    }

    @Override
    public Object getBean() {
        return null;
    }
}
