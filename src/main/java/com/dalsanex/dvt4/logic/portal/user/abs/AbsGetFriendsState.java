/*
 * Abstract BaseEntity whose getBean narrows its result to an ArrayList of BeanEventInfo; the base
 * body returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanEventInfo;

import java.util.ArrayList;

/**
 * 获取自己及好友的动态
 */
public abstract class AbsGetFriendsState extends BaseEntity {
	/**
	 * 返回动态事件列表
	 */
	@Override
	public ArrayList<BeanEventInfo> getBean() {
		return null;
	}
}
