/*
 * Abstract BaseEntity whose getBean narrows its result to an ArrayList of BeanEventInfo; this base
 * returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanEventInfo;

import java.util.ArrayList;

/**
 *查看指定用户动态
 *
 */
public abstract class AbsGetUserState extends BaseEntity {
	/**
	 * 返回动态事件列表
	 */
	@Override
	public ArrayList<BeanEventInfo> getBean() {
		return null;
	}
}
