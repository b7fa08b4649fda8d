package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveSeriesInfo;

import java.util.ArrayList;

/**
 * Base of DLiveSeriesInfoList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsLiveSeriesInfoList extends BaseEntity {

    @Override
    public ArrayList<BeanLiveSeriesInfo> getBean() {
        return null;
    }
}
