package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLikeInfo;

/**
 * Base of DSiteLike: getBean returns null until the subclass overrides it.
 */
public abstract class AbsSiteLike extends BaseEntity {

    @Override
    public BeanLikeInfo getBean() {
        return null;
    }
}
