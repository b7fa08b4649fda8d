/*
 * Narrows getBean to a list of BeanResolution. A subclass that does not override it gives null.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanResolution;

import java.util.ArrayList;

/**
 * 描述：获取分辨率信息
 */
public abstract class AbsResolution extends BaseEntity {
	@Override
	public ArrayList<BeanResolution> getBean() {
		return null;
	}
}
