/*
 * Abstract BaseEntity base for the location list; getBean returns a null BeanPayLocation unless a
 * subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanPayLocation;

/**
 * 获取地区列表（陕西）
 *
 */
public abstract class AbsGetAllLocations extends BaseEntity {

    public BeanPayLocation getBean(){
        return null;
    }
}
