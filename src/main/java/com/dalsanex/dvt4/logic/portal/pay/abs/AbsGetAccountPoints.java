/*
 * Abstract BaseEntity base for fetching account points; getBean returns null until a subclass
 * overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountPoints;

/**
 * 获取账户积分（陕西）
 *
 */
public abstract class AbsGetAccountPoints extends BaseEntity {

    public BeanAccountPoints getBean(){
        return null;
    }
}
