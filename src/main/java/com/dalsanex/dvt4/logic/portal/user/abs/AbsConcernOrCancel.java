/*
 * Abstract BaseEntity overriding getBean with an Object result; this base returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 关注或取消关注某用户
 */
public abstract class AbsConcernOrCancel extends BaseEntity {
	@Override
	public Object getBean() {
		return null;
	}
}
