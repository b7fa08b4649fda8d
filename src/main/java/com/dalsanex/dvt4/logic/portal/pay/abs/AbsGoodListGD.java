/*
 * Abstract BaseEntity base for a product list; getBean returns null rather than an empty list
 * unless overridden.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGoodGD;

import java.util.ArrayList;

/**
 * 获取产品List
 *
 */
public abstract class AbsGoodListGD extends BaseEntity {

    public ArrayList<BeanGoodGD> getBean(){
        return null;
    }
}
