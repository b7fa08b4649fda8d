/*
 * Abstract BaseEntity whose getBean narrows its result to a BeanHongBapJurisdiction; this base
 * returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanHongBapJurisdiction;

/**
 *
 * 微信红包权限
 */
public abstract class AbsHongBaoJurisdiction extends BaseEntity {
	@Override
	public BeanHongBapJurisdiction getBean() {
		return null;
	}
}
