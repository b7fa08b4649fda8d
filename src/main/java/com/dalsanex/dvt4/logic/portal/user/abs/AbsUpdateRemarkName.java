/*
 * Abstract BaseEntity overriding getBean with an Object result; this base returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 更新对好友备注名
 */
public abstract class AbsUpdateRemarkName extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
