package com.dalsanex.dvt4.logic.portal.search.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * Base of DSearchByMix, DSearch: getBean returns null until the subclass overrides it.
 */
public abstract class AbsSearch extends BaseEntity {

    @Override
    public Object getBean() {
        return null;
    }
}
