/*
 * Abstract BaseEntity overriding getBean with an Object result that is null here.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 重设密码接口
 */
public abstract class AbsResetPassword extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
