/*
 * Narrows getBean to one BeanOrderInfo, which stays null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrderInfo;

/**
 * 在线支付
 */
public abstract class AbsPayByOnline extends BaseEntity {
	@Override
	public BeanOrderInfo getBean() {
		return null;
	}
}
