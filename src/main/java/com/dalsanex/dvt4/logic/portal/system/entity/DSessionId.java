/*
 * Keeps the sessionId string from the latest parsed reply and returns it from getBean, or null
 * before any parse. Only METHOD is declared here, with no request addresses.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;

import org.json.JSONObject;

public class DSessionId extends BaseEntity {

	public final static String METHOD = "getSessionId";
	private String sessionId = null;
	
	@Override
	public void parse(JSONObject json) {
		sessionId = JSONUtil.getString(json, "sessionId");
	}

	@Override
	public String getBean() {
		return sessionId;
	}

	@Override
	public void saveResultString(String result) {
	}
}
