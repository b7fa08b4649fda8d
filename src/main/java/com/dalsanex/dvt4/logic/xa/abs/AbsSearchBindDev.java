/*
 * Base for the search-bind entity, narrowing getBean to BeanCardNo with a null default.
 */
package com.dalsanex.dvt4.logic.xa.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.xa.bean.BeanCardNo;

public abstract class AbsSearchBindDev extends BaseEntity {

    @Override
    public BeanCardNo getBean() {
        return null;
    }
}
