/*
 * Keeps getBean as an Object that is null until a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 描述：意见反馈
 */
public abstract class AbsFeedback extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
