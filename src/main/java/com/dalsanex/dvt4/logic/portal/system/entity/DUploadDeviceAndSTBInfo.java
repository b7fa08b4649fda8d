/*
 * Holds only the METHOD name for the upload call; parse and saveResultString do nothing, and
 * getBean returns null.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

public class DUploadDeviceAndSTBInfo extends BaseEntity {
	
	public static final String  METHOD= "uploadDeviceAndSTBInfo";

	@Override
	public void parse(JSONObject json) {
		
	}

	@Override
	public Object getBean() {
		return null;
	}

	@Override
	public void saveResultString(String result) {
	}

}
