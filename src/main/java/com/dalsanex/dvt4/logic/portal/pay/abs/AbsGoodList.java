/*
 * Narrows getBean to a list of BeanGood. A subclass that does not override it gives null.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;

import java.util.ArrayList;

/**
 * 获取产品List
 */
public abstract class AbsGoodList extends BaseEntity {
	@Override
	public ArrayList<BeanGood> getBean() {
		return null;
	}
}
