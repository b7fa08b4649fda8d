/*
 * Keeps getBean as an untyped Object that is null until a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 描述：获取门户配置信息V1
 */
public abstract class AbsConfigV1 extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
