/*
 * Keeps getBean as an Object that is null until a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 支付同步结果
 */
public abstract class AbsPaymentSyncResult extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
