package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanWebcast;

/**
 * Base of DGetWebcast: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetWebcast extends BaseEntity {

    @Override
    public BeanWebcast getBean() {
        return null;
    }
}
