/*
 * Abstract BaseEntity base for mixed-payment info; getBean returns a null BeanMixedpaySX unless a
 * subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanMixedpaySX;

/**
 * 获取混合支付信息（陕西）
 *
 */
public abstract class AbsGetmixedpayFromBossSX extends BaseEntity {

    public  BeanMixedpaySX getBean(){
        return null;
    }
}
