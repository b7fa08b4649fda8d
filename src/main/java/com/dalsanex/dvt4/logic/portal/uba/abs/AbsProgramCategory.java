/*
 * Base entity with two members: getBean, which returns null here, and a parse override that
 * ignores its JSON argument and leaves the object unchanged.
 */
package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 二级专题
 */
public abstract class AbsProgramCategory extends BaseEntity {


   public ArrayList<BeanCategory> getBean() {
		return null;
	}

	@Override
	public void parse(JSONObject obj) {}

}
