package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanSearchSite;

import java.util.ArrayList;

/**
 * Base of DSearchSites: getBean returns null until the subclass overrides it.
 */
public abstract class AbsSearchSites extends BaseEntity {

    @Override
    public ArrayList<BeanSearchSite> getBean() {
        return null;
    }
}
