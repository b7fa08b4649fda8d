/*
 * Abstract BaseEntity overriding getBean with an Object result; this base returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 传数据：update
 */
public abstract class AbsUpdateUserInfo extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
