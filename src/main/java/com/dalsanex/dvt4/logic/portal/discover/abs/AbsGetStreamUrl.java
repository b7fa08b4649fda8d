package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * Base of DGetStreamUrl: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetStreamUrl extends BaseEntity {

    @Override
    public String getBean() {
        return null;
    }
}
