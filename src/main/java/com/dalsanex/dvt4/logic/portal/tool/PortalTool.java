package com.dalsanex.dvt4.logic.portal.tool;

import android.os.Bundle;

import com.dalsanex.dvt4.logic.portal.config.PortalConst;

/**
 * 0：没有数据1：rmd引擎为空2：获取数据失败
 */
public class PortalTool {
	
	/**
	 * Method: getBundle
	 *
	 * @return Bundle return type
	 */
	public static Bundle getBundle(String type, String dataType) {
		Bundle bundle = new Bundle();
		// Here "type" is put as the String argument, unlike the int codes the other builders use.
		bundle.putString("type", type);
		bundle.putString("dataType", dataType);
		return bundle;
	}
	
	/**
	 * Method: getErrorBundle
	 *
	 * @param dataType
	 * 
	 * @return Bundle return type
	 */
	public static Bundle getErrorBundle(String dataType, int errorCode,
			String status, String errorMsg) {
		Bundle bundle = new Bundle();
		// The "type" codes follow the class comment: 0 no data, 1 empty rmd engine, 2 fetch
		// failed.
		bundle.putInt("type", PortalConst.BUNDLE_TYPE_ERRORMSG);
		bundle.putString("dataType", dataType);
		bundle.putInt("errorCode", errorCode);
		bundle.putString("status", status);
		bundle.putString("errorMsg", errorMsg);
		return bundle;
	}
	
	/**
	 * Method: getDataEmptyBundle
	 * 
	 * @param dataType
	 *
	 * @return Bundle return type
	 */
	public static Bundle getDataEmptyBundle(String dataType) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", PortalConst.BUNDLE_TYPE_DATA);
		bundle.putString("dataType", dataType);
		return bundle;
	}
	
	/**
	 * Method: getRMDEmptyBundle
	 *
	 * @return Bundle return type
	 */
	public static Bundle getRMDEmptyBundle(String dataType) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", PortalConst.BUNDLE_TYPE_RMD);
		bundle.putString("dataType", dataType);
		return bundle;
	}
}
