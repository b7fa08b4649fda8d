/*
 * Abstract BaseEntity base that obtains an order number; getBean gives back a null BeanOrder
 * unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

/**
 * 获取订单编号（山东）
 *
 */
public abstract class AbsGetOrderFromBossShanDong extends BaseEntity {

    public  BeanOrder getBean(){
        return null;
    }
}
