/*
 * Abstract BaseEntity overriding getBean with an Object result that is null here.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 智能卡绑定终端
 */
public abstract class AbsBandDevUserForLoginID extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
