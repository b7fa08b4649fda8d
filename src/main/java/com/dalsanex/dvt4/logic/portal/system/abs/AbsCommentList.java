/*
 * Keeps getBean as an Object that is null until a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 描述：获取评论列表
 */
public abstract class AbsCommentList extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
