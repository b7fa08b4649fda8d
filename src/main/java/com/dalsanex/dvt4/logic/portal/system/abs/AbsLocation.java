/*
 * Narrows getBean to a list of BeanLocation. A subclass that does not override it gives null.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLocation;

import java.util.ArrayList;

/**
 * 描述：获取地域信息
 */
public abstract class AbsLocation extends BaseEntity {
	@Override
	public ArrayList<BeanLocation> getBean() {
		return null;
	}
}
