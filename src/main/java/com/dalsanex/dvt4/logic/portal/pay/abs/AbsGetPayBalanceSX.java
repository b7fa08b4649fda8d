/*
 * Abstract BaseEntity base for the payment balance query; getBean returns null unless a subclass
 * overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanPayBalanceSX;

/**
 * 查询支付余额（陕西）
 *
 */
public abstract class AbsGetPayBalanceSX extends BaseEntity {

    public BeanPayBalanceSX getBean(){
        return null;
    }
}
