package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDLocation;

import java.util.ArrayList;

/**
 * Base of DGetLiveShanDongLocation: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetLiveShanDongLocation extends BaseEntity {

    @Override
    public ArrayList<BeanLiveSDLocation> getBean() {
        return null;
    }
}
