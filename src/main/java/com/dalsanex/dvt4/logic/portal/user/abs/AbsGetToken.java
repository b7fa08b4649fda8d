/*
 * Abstract BaseEntity whose getBean narrows its result to a String, null here.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 获取token
 */
public abstract class AbsGetToken extends BaseEntity {
	@Override
	public String getBean() {
		return null;
	}
}
