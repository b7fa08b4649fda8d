package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * Base of DGetNetWorkTypeByDNS: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetNetWorkTypeByDNS extends BaseEntity {

    @Override
    public String getBean() {
        return null;
    }
}
