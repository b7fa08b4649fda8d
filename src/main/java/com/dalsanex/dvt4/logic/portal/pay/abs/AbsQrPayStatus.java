package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 *  扫码支付完成确认接口
 *
 */
public abstract class AbsQrPayStatus extends BaseEntity {

}
