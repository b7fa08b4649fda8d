/*
 * Abstract BaseEntity whose getBean narrows its result to a BeanBindCaNum and returns null here.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanBindCaNum;

/**
 * 绑定CA卡
 */
public abstract class AbsBindableCaNum extends BaseEntity {
	@Override
	public BeanBindCaNum getBean() {
		return null;
	}
}
