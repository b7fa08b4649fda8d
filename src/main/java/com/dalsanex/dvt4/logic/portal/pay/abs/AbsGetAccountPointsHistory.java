/*
 * Abstract BaseEntity base for the points history; getBean returns null rather than an empty list
 * unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountPointsHis;

import java.util.ArrayList;

/**
 * 获取账户积分历史记录（陕西）
 *
 */
public abstract class AbsGetAccountPointsHistory extends BaseEntity {

    public ArrayList<BeanAccountPointsHis> getBean(){
        return null;
    }

}
