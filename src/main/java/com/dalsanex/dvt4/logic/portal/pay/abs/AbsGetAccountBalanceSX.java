/*
 * Abstract BaseEntity base for the account balance list; getBean returns null rather than an empty
 * list unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountBalanceSX;

import java.util.ArrayList;

/**
 * 获取账户金额列表（陕西）
 *
 */
public abstract class AbsGetAccountBalanceSX extends BaseEntity {

    public ArrayList<BeanAccountBalanceSX> getBean(){
        return null;
    }
}
