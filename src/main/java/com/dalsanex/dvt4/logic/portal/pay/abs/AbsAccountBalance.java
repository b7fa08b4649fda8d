/*
 * Narrows BaseEntity.getBean to a list of BeanAccountBalanceInfo. A subclass that does not
 * override it gives null.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountBalanceInfo;

import java.util.ArrayList;

/**
 * 账户余额
 */
public abstract class AbsAccountBalance extends BaseEntity {
	@Override
	public ArrayList<BeanAccountBalanceInfo> getBean() {
		return null;
	}
}
