/*
 * Abstract BaseEntity overriding getBean to return a null Object unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 *根据旧密码更改密码
 *
 */
public abstract class AbsChangePassword extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
