/*
 * Concrete, instantiable entity for channel info lists whose parse does nothing with its JSON and
 * whose getBean returns null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 山东直播频道信息列表
 */

public class AbsChannelInfoListShanDong extends BaseEntity{
    @Override
    public void parse(JSONObject parseJson) {

    }

    @Override
    public ArrayList<BeanChannelList> getBean() {
        return null;
    }
}
