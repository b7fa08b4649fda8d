/*
 * Base entity for column-list responses: parse ignores the JSON and getBean returns null until a
 * subclass overrides them.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbsColumnInfoList extends BaseEntity{

	@Override
	public void parse(JSONObject jsonObject) {
	}

	@Override
	public ArrayList<BeanColumn> getBean() {
		return null;
	}
}
