/*
 * Abstract BaseEntity whose getBean narrows its result to an ArrayList of BeanEventInfo; the base
 * body returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanEventInfo;

import java.util.ArrayList;

/**
 * 获取三种事件中的评论事件
 */
public abstract class AbsGetCommentEventInfo extends BaseEntity {
	/**
	 * 返回电影评论信息
	 */
	@Override
	public ArrayList<BeanEventInfo> getBean() {
		return null;
	}
}
