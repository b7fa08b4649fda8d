/*
 * Narrows getBean to a String, which stays null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 描述：获取会话ID
 */
public abstract class AbsSessionId extends BaseEntity {
	@Override
	public String getBean() {
		return null;
	}
}
