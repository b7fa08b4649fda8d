/*
 * Abstract BaseEntity base for an order list; getBean returns null rather than an empty list
 * unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import java.util.ArrayList;

/**
 * 订单列表（广东）
 *
 */
public abstract class AbsOrderListGD extends BaseEntity {

    public ArrayList<BeanOrder> getBean(){
        return null;
    }
}
