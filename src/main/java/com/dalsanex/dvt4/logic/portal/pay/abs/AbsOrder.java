/*
 * Narrows getBean to one BeanOrder, which stays null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

/**
 * 向BOSS下订单
 */
public abstract class AbsOrder extends BaseEntity {
	@Override
	public BeanOrder getBean() {
		return null;
	}
}
