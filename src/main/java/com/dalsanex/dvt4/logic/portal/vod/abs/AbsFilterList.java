package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanFilterList;

/**
 * Base of DFilterList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsFilterList extends BaseEntity {

    @Override
    public BeanFilterList getBean() {
        return null;
    }
}
