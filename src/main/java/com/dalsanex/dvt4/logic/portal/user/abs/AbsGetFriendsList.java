/*
 * Abstract BaseEntity whose getBean narrows its result to an ArrayList of BeanFriend; this base
 * returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanFriend;

import java.util.ArrayList;

/**
 * 获取关注人列表
 */
public abstract class AbsGetFriendsList extends BaseEntity {
	/**
	 * 获取friend信息
	 */
	@Override
	public ArrayList<BeanFriend> getBean() {
		return null;
	}
}
