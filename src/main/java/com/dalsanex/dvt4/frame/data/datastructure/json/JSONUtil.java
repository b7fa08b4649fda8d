/*
 * Null-tolerant readers over org.json objects that return a default instead of throwing.
 */
package com.dalsanex.dvt4.frame.data.datastructure.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 取值工具: 不抛异常. 对象为 null、key 不存在或值为 null 时返回缺省值
 * (getString 为 null, getLong 为 0, getBoolean 为 false, getJSONArray 为 null).
 */
public class JSONUtil {

	public static String getString(JSONObject json, String key) {
		return getString(json, key, null);
	}

	public static String getString(JSONObject json, String key, String def) {
		// The isNull check comes first because optString would turn a JSON null into the text
		// "null".
		if (json == null || key == null || json.isNull(key)) {
			return def;
		}
		return json.optString(key, def);
	}

	public static long getLong(JSONObject json, String key) {
		return getLong(json, key, 0L);
	}

	public static long getLong(JSONObject json, String key, long def) {
		if (json == null || key == null || json.isNull(key)) {
			return def;
		}
		// A value that is neither a number nor a numeric string also falls back to def.
		return json.optLong(key, def);
	}

	public static boolean getBoolean(JSONObject json, String key) {
		if (json == null || key == null) {
			return false;
		}
		return json.optBoolean(key, false);
	}

	public static JSONArray getJSONArray(JSONObject json, String key) {
		if (json == null || key == null) {
			return null;
		}
		// Returns null when the value exists but is not an array.
		return json.optJSONArray(key);
	}
}
