/*
 * Base for the check-product entity, narrowing getBean to BeanSerialNo with a null default.
 */
package com.dalsanex.dvt4.logic.xa.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanSerialNo;

public abstract class AbsCheckProduct extends BaseEntity {

    @Override
    public BeanSerialNo getBean() {
        return null;
    }
}
