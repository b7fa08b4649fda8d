/*
 * Base entity that exposes a list of programs through getBean; the default returns null, so
 * callers must check the result before iterating.
 */
package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;

import java.util.ArrayList;

/**
 * 根据EPG获取节目
 */
public abstract class AbsProByEPG extends BaseEntity {


   public ArrayList<BeanProgram> getBean() {
		return null;
	}

}
