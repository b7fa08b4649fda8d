package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveShowData;

/**
 * Base of DGetShowInfo: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetShowInfo extends BaseEntity {

    @Override
    public BeanLiveShowData getBean() {
        return null;
    }
}
