package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 *  获取二维码
 *
 */
public abstract class AbsQrPayInfo extends BaseEntity {

}
