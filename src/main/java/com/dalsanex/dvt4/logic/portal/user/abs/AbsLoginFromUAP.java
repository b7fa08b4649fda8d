/*
 * Abstract BaseEntity whose getBean narrows its result to a BeanLoginFromUAP and returns null
 * here.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanLoginFromUAP;

/**
 * 通过UAP登录
 */
public abstract class AbsLoginFromUAP extends BaseEntity {
	@Override
	public BeanLoginFromUAP getBean() {
		return null;
	}
}
