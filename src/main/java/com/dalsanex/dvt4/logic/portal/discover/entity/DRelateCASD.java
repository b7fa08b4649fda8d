/*
 * Provides a business-server URL ending in a query marker, plus an operation name; parse ignores
 * the response.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsRelateCASD;

import org.json.JSONObject;

public class DRelateCASD  extends AbsRelateCASD{

	public final static String HTTPURL = PortalConfig.BUSINESS_URL + "/sd/relateCA?";
	public final static String METHOD = "relateCA";
	@Override
	public void parse(JSONObject o) {
		
	}
	
	
	/**
	 * Defers to the parent's getBean, so any value comes from the superclass.
	 */
	@Override
	public String getBean() {
		return super.getBean();
	}
	
	
	

}
