/*
 * Abstract BaseEntity whose getBean narrows its result to a BeanUserInfo and returns null here.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanUserInfo;

/**
 * 获取用于修改的用户信息
 */
public abstract class AbsUserInfo extends BaseEntity {
	@Override
	public BeanUserInfo getBean() {
		return null;
	}
}
