/*
 * Narrows getBean to one BeanUpdateInfo, which stays null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;

/**
 * 描述：获取升级信息
 */
public abstract class AbsUpdateInfo extends BaseEntity {
	@Override
	public BeanUpdateInfo getBean() {
		return null;
	}
}
