/*
 * Base entity that exposes a list of recommended programs through getBean, which returns null
 * unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;

import java.util.ArrayList;

public abstract class AbsGetReseedTop extends BaseEntity {

	public ArrayList<BeanRecommendProgram> getBean() {
		return null;
	}

}
