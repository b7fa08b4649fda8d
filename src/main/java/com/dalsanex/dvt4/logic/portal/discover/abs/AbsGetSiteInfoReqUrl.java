package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;

/**
 * Base of DGetSiteInfoReqUrl: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetSiteInfoReqUrl extends BaseEntity {

    @Override
    public BeanLiveSDSites getBean() {
        return null;
    }
}
