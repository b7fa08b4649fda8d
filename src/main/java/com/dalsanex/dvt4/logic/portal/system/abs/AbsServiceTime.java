/*
 * Narrows getBean to a single String, which stays null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 描述：获取服务器时间
 */
public abstract class AbsServiceTime extends BaseEntity {
	@Override
	public String getBean() {
		return null;
	}
}
