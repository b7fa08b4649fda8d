/*
 * Abstract BaseEntity whose getBean override returns a null Object in this base.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 卡绑定
 */
public abstract class AbsBindCAcard extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
