package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveSeriesDesInfo;

/**
 * Base of DLiveEpgSeriesDesInfo: getBean returns null until the subclass overrides it.
 */
public abstract class AbsLiveSeriesDesInfo extends BaseEntity {

    @Override
    public BeanLiveSeriesDesInfo getBean() {
        return null;
    }
}
