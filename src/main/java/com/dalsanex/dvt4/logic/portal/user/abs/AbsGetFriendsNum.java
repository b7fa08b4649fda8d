/*
 * Abstract BaseEntity whose getBean narrows its result to a BeanFriendsNum; this base returns
 * null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanFriendsNum;

/**
 * 获取关注数与粉丝数
 */
public abstract class AbsGetFriendsNum extends BaseEntity {
	/**
	 * 获取关注数与粉丝数
	 */
	@Override
	public BeanFriendsNum getBean() {
		return null;
	}
}
