/*
 * Builds the JSON request parameters for three kinds of search: keyword, hot-word and
 * first-letter. Numbers are stored as strings. Each builder returns null instead of throwing when
 * a put fails, so callers must check for null.
 */
package com.dalsanex.dvt4.logic.portal.search;

import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建改模块参数封装
 * 
 */
public class SearchHelper {
	/**
	 * 获取搜索的参数
	 * 
	 * @param keyWord
	 *            搜索关键字
	 * @param subId
	 *            类型值
	 * @param rootType
	 *            顶层类型
	 * @param start
	 *            开始
	 * @param end
	 *            结束
	 * @param type搜索类型，详见{@link Search}
	 * 
	 * @return 搜索的参数对象
	 */
	public static JSONObject getSearchParam(String keyWord, String subId,
			String rootType, int start, int end, int type) {
		JSONObject paramObj = new JSONObject();
		try {
			paramObj.put("keyword", keyWord);
			// Ints are sent as text; for example, start 0 and end 20 become "0" and "20".
			paramObj.put("start", String.valueOf(start));
			paramObj.put("end", String.valueOf(end));
			// The SOAP service gets both rootType and subId. Any other service gets only "subID",
			// spelled with a capital D, and rootType is dropped.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				paramObj.put("rootType", rootType);
				paramObj.put("subId", subId);
			} else {
				paramObj.put("subID", subId);
			}
			// columnSize is always sent, and always empty.
			paramObj.put("columnSize", "");
			paramObj.put("type", String.valueOf(type));

		} catch (JSONException e) {
			paramObj = null;
		}

		return paramObj;
	}

	/**
	 * 获取热词搜索参数
	 * 
	 * @param count
	 *            数量
	 * @return JSONObject热词搜索参数
	 */
	public static JSONObject getHotSearchInfoParam(int count) {
		JSONObject paramObj = null;
		try {
			paramObj = new JSONObject();
			paramObj.put("count", String.valueOf(count));
		} catch (JSONException e) {
			paramObj = null;
		}
		return paramObj;
	}
	
	public static JSONObject getFirstWordSearchParam(String firstWord){
		JSONObject paramObj = null;
		try {
			paramObj = new JSONObject();
			paramObj.put("firstLetter", firstWord);
		} catch (JSONException e) {
			paramObj = null;
		}
		return paramObj;
	}
}
