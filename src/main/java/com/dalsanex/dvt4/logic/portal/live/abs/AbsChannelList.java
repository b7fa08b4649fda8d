/*
 * Abstract base for channel list entities: parse leaves the JSON unread and getBean returns null
 * instead of a list of BeanChannelList.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 直播频道列表
 */

public abstract class AbsChannelList extends BaseEntity {

    @Override
    public void parse(JSONObject parseJson) {

    }


    @Override
    public ArrayList<BeanChannelList> getBean() {
        return null;
    }
}
