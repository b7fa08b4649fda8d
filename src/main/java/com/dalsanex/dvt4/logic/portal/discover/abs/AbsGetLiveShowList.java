package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveShow;

/**
 * Base of DGetLiveShowList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetLiveShowList extends BaseEntity {

    @Override
    public BeanLiveShow getBean() {
        return null;
    }
}
