package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanSiteComment;

/**
 * Base of DGetSiteCommentList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetSiteCommentList extends BaseEntity {

    @Override
    public BeanSiteComment getBean() {
        return null;
    }
}
