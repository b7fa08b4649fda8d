/*
 * Narrows getBean to a list of BeanOrder. A subclass that does not override it gives null.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;

import java.util.ArrayList;

/**
 * 订单列表
 */
public abstract class AbsOrderList extends BaseEntity {
	@Override
	public ArrayList<BeanOrder> getBean() {
		return null;
	}
}
