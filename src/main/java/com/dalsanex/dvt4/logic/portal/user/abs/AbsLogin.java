/*
 * Abstract BaseEntity whose getBean narrows its result to a BeanLogin and returns null here.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanLogin;

/**
 *
 用户登陆
 *
 */
public abstract class AbsLogin extends BaseEntity {
	@Override
	public BeanLogin getBean() {
		return null;
	}
}
