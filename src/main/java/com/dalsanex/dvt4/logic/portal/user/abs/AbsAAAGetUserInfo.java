/*
 * Abstract BaseEntity whose getBean narrows its result to an ArrayList of BeanAAAGetUserInfo; this
 * base body returns null.
 */
package com.dalsanex.dvt4.logic.portal.user.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanAAAGetUserInfo;

import java.util.ArrayList;

/**
 * 获取目标用户的个人信息
 */
public abstract class AbsAAAGetUserInfo extends BaseEntity {
	/**
	 * 获取userInfo信息
	 */
	@Override
	public ArrayList<BeanAAAGetUserInfo> getBean() {
		return null;
	}
}
