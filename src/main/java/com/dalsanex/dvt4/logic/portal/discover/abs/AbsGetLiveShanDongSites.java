package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;

import java.util.ArrayList;

/**
 * Base of DGetLiveShanDongSites: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetLiveShanDongSites extends BaseEntity {

    @Override
    public ArrayList<BeanLiveSDSites> getBean() {
        return null;
    }
}
