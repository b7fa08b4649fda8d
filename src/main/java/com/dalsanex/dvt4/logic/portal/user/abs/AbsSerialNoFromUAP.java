/*
 * Abstract BaseEntity whose getBean narrows its result to a BeanSerialNo and returns null here.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanSerialNo;

/**
 * 从UAP获取序列号
 *
 */
public abstract class AbsSerialNoFromUAP extends BaseEntity {
	@Override
	public BeanSerialNo getBean() {
		return null;
	}
}
