/*
 * Abstract BaseEntity base for account sign-in; its getBean returns null unless a subclass
 * overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountSign;

/**
 * 账户签到（陕西）
 *
 */
public abstract class AbsAccountSign extends BaseEntity {

    public BeanAccountSign getBean(){
        return null;
    }
}
