/*
 * Base type for an entity that carries recommended programs; getBean returns null here, so callers
 * must allow for a missing list.
 */
package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;

import java.util.ArrayList;

/**
 * 猜你喜欢
 */
public abstract class AbsGetLookRelevantRecommendList extends BaseEntity {

	public ArrayList<BeanRecommendProgram> getBean() {
		return null;
	}

}
