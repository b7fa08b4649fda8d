/*
 * Abstract BaseEntity base for a goods list wrapped in one BeanGoodList; getBean returns null
 * unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGoodList;

/**
 * 获取商品列表（山东）
 *
 */
public abstract class AbsGetGoodsListShanDong extends BaseEntity {

    public BeanGoodList getBean(){
        return null;
    }
}
