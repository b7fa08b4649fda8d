/*
 * Concrete voice keyword entity: parse ignores its JSON, and getBean returns null as an Object.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

/**
 * 获取直播语音关键字
 */

public class AbsLiveVoiceKeyWords extends BaseEntity {

    @Override
    public void parse(JSONObject parseJson) {

    }


    @Override
    public Object getBean() {
        return null;
    }
}
