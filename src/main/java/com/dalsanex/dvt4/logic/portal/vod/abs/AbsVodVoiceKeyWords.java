/*
 * Concrete, non-abstract entity: parse ignores its JSON and getBean returns null, so a direct
 * instance carries no data.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

public class AbsVodVoiceKeyWords extends BaseEntity {
    public AbsVodVoiceKeyWords() {
    }

    @Override
    public void parse(JSONObject jsonObject) {
    }

    @Override
    public Object getBean() {
        return null;
    }

}
