/*
 * Narrows getBean to one BeanPortalServerIP, which stays null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanPortalServerIP;

/**
 * 描述：获取门户服务器地址
 */
public abstract class AbsPortalServerIP extends BaseEntity {
	@Override
	public BeanPortalServerIP getBean() {
		return null;
	}
}
