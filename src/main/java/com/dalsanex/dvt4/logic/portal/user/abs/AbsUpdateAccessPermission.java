/*
 * Abstract BaseEntity overriding getBean with an Object result; this base returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 *朋友圈过滤
 */
public abstract class AbsUpdateAccessPermission extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
