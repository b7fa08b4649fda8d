/*
 * Abstract base for limited channel ID entities that leaves parse to BaseEntity and returns null
 * from getBean.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLimitingChannelId;

import java.util.ArrayList;

/**
 * 受限直播频道ID列表
 */

public abstract class AbsLimitingChannelIdList extends BaseEntity {

    @Override
    public ArrayList<BeanLimitingChannelId> getBean() {
        return null;
    }
}
