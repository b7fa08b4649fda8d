/*
 * Keeps getBean as an Object that is null until a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 获取RSA签名
 */
public abstract class AbsGetRSASign extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
