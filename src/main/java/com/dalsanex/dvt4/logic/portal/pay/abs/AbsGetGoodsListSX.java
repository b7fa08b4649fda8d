/*
 * Abstract BaseEntity base for a goods list; getBean returns null rather than an empty list unless
 * overridden.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;

import java.util.ArrayList;

/**
 * 获取商品列表（陕西）
 *
 */
public abstract class AbsGetGoodsListSX extends BaseEntity {

    public ArrayList<BeanGood> getBean(){
        return null;
    }
}
