package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * Base of DSetHistory: getBean returns null until the subclass overrides it.
 */
public abstract class AbsSetHistory extends BaseEntity {

    @Override
    public Object getBean() {
        return null;
    }
}
