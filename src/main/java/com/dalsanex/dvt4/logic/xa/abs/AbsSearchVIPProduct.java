/*
 * Base for the VIP-product search entity, narrowing getBean to BeanVIPCode with a null default.
 */
package com.dalsanex.dvt4.logic.xa.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.xa.bean.BeanVIPCode;

public abstract class AbsSearchVIPProduct extends BaseEntity {
    @Override
    public BeanVIPCode getBean() {
        return null;
    }
}
